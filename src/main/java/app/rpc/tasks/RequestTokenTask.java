/*
 * Asks the host's service for a token for the given key, delivered through the callback; if the
 * task is cancelled instead, the callback receives null.
 */
package app.rpc.tasks;

public final class RequestTokenTask extends RpcHost.Task {

    public final RpcHost host;
    public final String key;
    public final RpcHost.Callback callback;

    public RequestTokenTask(RpcHost host, String key, RpcHost.Callback callback) {
        host.super(true);
        this.host = host;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        host.service.requestToken(key, callback);
    }

    @Override
    public final void cancel() {
        callback.onResult(null);
    }

}
