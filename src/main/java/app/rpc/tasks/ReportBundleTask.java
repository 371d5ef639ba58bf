/*
 * Passes the bundle to the host's service to report, together with the timestamp inherited from
 * RpcHost.Task.
 */
package app.rpc.tasks;

import android.os.Bundle;

public final class ReportBundleTask extends RpcHost.Task {

    public final RpcHost host;
    public final Bundle bundle;

    public ReportBundleTask(RpcHost host, Bundle bundle) {
        host.super(true);
        this.host = host;
        this.bundle = bundle;
    }

    @Override
    public final void execute() {
        host.service.reportBundle(bundle, timestamp);
    }

}
