/*
 * Sends the bundle through the host's service along with the callback and the inherited timestamp.
 * If cancelled before running, the callback receives null instead.
 */
package app.rpc.tasks;

import android.os.Bundle;

public final class SendBundleTask extends RpcHost.Task {

    public final RpcHost host;
    public final Bundle bundle;
    public final RpcHost.Callback callback;

    public SendBundleTask(RpcHost host, Bundle bundle, RpcHost.Callback callback) {
        host.super(true);
        this.host = host;
        this.bundle = bundle;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        host.service.sendBundle(bundle, callback, timestamp);
    }

    @Override
    public final void cancel() {
        callback.onResult(null);
    }

}
