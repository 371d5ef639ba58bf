/*
 * Asks the host's service to stop updates, reporting through the callback; if the task is
 * cancelled instead, that callback receives null.
 */
package app.rpc.tasks;

public final class StopUpdatesTask extends RpcHost.Task {

    public final RpcHost host;
    public final RpcHost.Callback callback;

    public StopUpdatesTask(RpcHost host, RpcHost.Callback callback) {
        host.super(true);
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        host.service.stopUpdates(callback);
    }

    @Override
    public final void cancel() {
        callback.onResult(null);
    }

}
