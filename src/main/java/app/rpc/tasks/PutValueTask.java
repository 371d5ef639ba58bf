/*
 * Stores a value under a name and key through the host's service, wrapped in a ValueHolder, with a
 * flag that is always true and the task's inherited timestamp; it has no cancel override.
 */
package app.rpc.tasks;

import app.rpc.wrapper.ValueHolder;

public final class PutValueTask extends RpcHost.Task {

    public final RpcHost host;
    public final String name;
    public final String key;
    public final Object value;
    public final boolean flag;

    public PutValueTask(RpcHost host, String name, String key, Object value) {
        host.super(true);
        this.host = host;
        this.name = name;
        this.key = key;
        this.value = value;
        this.flag = true;
    }

    @Override
    public final void execute() {
        host.service.putValue(name, key, new ValueHolder<>(value), flag, timestamp);
    }

}
