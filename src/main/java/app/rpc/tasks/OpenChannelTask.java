/*
 * Asks the host's service to open a channel with the stored name, key and enabled flag, passing
 * the callback for the outcome. If cancelled instead of executed, the callback receives null.
 */
package app.rpc.tasks;

public final class OpenChannelTask extends RpcHost.Task {

    public final RpcHost host;
    public final String name;
    public final String key;
    public final boolean enabled;
    public final RpcHost.Callback callback;

    public OpenChannelTask(RpcHost host, String name, String key, boolean enabled, RpcHost.Callback callback) {
        host.super(true);
        this.host = host;
        this.name = name;
        this.key = key;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        host.service.openChannel(name, key, enabled, callback);
    }

    @Override
    public final void cancel() {
        callback.onResult(null);
    }

}
