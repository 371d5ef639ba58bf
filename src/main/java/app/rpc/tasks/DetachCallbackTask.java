/*
 * Asks the host's service to detach the given callback; if the task is cancelled instead, that
 * callback receives null as its result.
 */
package app.rpc.tasks;

public final class DetachCallbackTask extends RpcHost.Task {

    public final RpcHost host;
    public final RpcHost.Callback callback;

    public DetachCallbackTask(RpcHost host, RpcHost.Callback callback) {
        host.super(true);
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        host.service.detachCallback(callback);
    }

    @Override
    public final void cancel() {
        callback.onResult(null);
    }

}
