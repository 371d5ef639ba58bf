/*
 * Writes three values under one tag through the host's service, each wrapped in its own
 * ValueHolder, with type always 5. Unlike the other tasks here, it passes false to the
 * RpcHost.Task constructor.
 */
package app.rpc.tasks;

import app.rpc.wrapper.ValueHolder;

public final class WriteBatchTask extends RpcHost.Task  {

    public final RpcHost host;
    public final int type;
    public final String tag;
    public final Object valueA;
    public final Object valueB;
    public final Object valueC;

    public WriteBatchTask(RpcHost host, String tag, Object valueA, Object valueB, Object valueC) {
        host.super(false);
        this.host = host;
        this.type = 5;
        this.tag = tag;
        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
    }

    @Override
    public final void execute() {
        host.service.writeBatch(type, tag, new ValueHolder<>(valueA), new ValueHolder<>(valueB), new ValueHolder<>(valueC));
    }

}
