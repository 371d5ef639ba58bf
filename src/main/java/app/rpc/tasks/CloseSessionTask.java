/*
 * Asks the host's service to close the session, handing it the callback for the outcome; if
 * cancelled instead, the callback receives null.
 */
package app.rpc.tasks;

public final class CloseSessionTask extends RpcHost.Task {

    public final RpcHost host;
    public final RpcHost.Callback callback;

    public CloseSessionTask(RpcHost host, RpcHost.Callback callback) {
        host.super(true);
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        host.service.closeSession(callback);
    }

    @Override
    public final void cancel() {
        callback.onResult(null);
    }

}
