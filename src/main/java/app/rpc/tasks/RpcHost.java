package app.rpc.tasks;

import android.os.Bundle;

import app.rpc.wrapper.ValueHolder;

import java.util.ArrayDeque;

/**
 * Queues calls to the remote service and runs them one at a time, in the order given.
 */
public class RpcHost {

    public interface Callback {
        // Tasks answer null when they are cancelled.
        void onResult(Bundle result);
    }

    /** The remote service's calls, as the tasks make them. */
    public interface Service {
        void writeBatch(int type, String tag, ValueHolder<Object> valueA, ValueHolder<Object> valueB, ValueHolder<Object> valueC);

        void putValue(String name, String key, ValueHolder<Object> value, boolean flag, long timestamp);

        void sendBundle(Bundle bundle, Callback callback, long timestamp);

        void logTimedEvent(String category, String action, Bundle params, boolean persist, boolean sticky, long timeout);

        void detachCallback(Callback callback);

        void reportBundle(Bundle bundle, long timestamp);

        void requestToken(String key, Callback callback);

        void closeSession(Callback callback);

        void openChannel(String name, String key, boolean enabled, Callback callback);

        void stopUpdates(Callback callback);
    }

    // Null while no service is connected.
    public Service service;

    private final ArrayDeque<Task> pending = new ArrayDeque<>();
    private boolean running;

    /** Queues the task; the first caller runs the queue until it is empty. */
    public synchronized void queue(Task task) {
        pending.add(task);
        if (running) {
            return;
        }
        running = true;
        try {
            for (Task next = pending.poll(); next != null; next = pending.poll()) {
                next.run();
            }
        } finally {
            running = false;
        }
    }

    public abstract class Task implements Runnable {

        public final long timestamp = System.currentTimeMillis();
        private final boolean reportFailure;

        public Task(boolean reportFailure) {
            this.reportFailure = reportFailure;
        }

        public abstract void execute();

        public void cancel() {
        }

        @Override
        public void run() {
            if (service == null) {
                cancel();
                return;
            }
            try {
                execute();
            } catch (RuntimeException e) {
                cancel();
                if (reportFailure) {
                    queue(new WriteBatchTask(RpcHost.this, "failure", getClass().getSimpleName(), String.valueOf(e), timestamp));
                }
            }
        }
    }

}
