/*
 * Logs an event with category, action and params through the host's service, with persist always
 * true and the given sticky flag.
 */
package app.rpc.tasks;

import android.os.Bundle;

public final class TimedEventTask extends RpcHost.Task {

    public final RpcHost host;
    public final Long timeout;
    public final String category;
    public final String action;
    public final Bundle params;
    public final boolean persist;
    public final boolean sticky;

    public TimedEventTask(RpcHost host, Long timeout, String category, String action, Bundle params, boolean sticky) {
        host.super(true);
        this.host = host;
        this.timeout = timeout;
        this.category = category;
        this.action = action;
        this.params = params;
        this.persist = true;
        this.sticky = sticky;
    }

    @Override
    public final void execute() {
        // A null timeout falls back to the inherited timestamp: null passes timestamp, while 5000L
        // passes 5000.
        long localTimeout = timeout == null ? timestamp : timeout;
        host.service.logTimedEvent(category, action, params, persist, sticky, localTimeout);
    }

}
