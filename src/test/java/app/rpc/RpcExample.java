/*
 * Drives an RpcHost against MemoryService. Each queue call finds the host idle, so it runs its
 * task before returning and the calls reach the service in the order queued. Tasks given the print
 * callback print the service's answer as they run; afterwards every recorded call is printed with
 * its arguments.
 */
package app.rpc;

import android.os.Bundle;

import app.rpc.stub.MemoryService;
import app.rpc.tasks.CloseSessionTask;
import app.rpc.tasks.DetachCallbackTask;
import app.rpc.tasks.OpenChannelTask;
import app.rpc.tasks.PutValueTask;
import app.rpc.tasks.ReportBundleTask;
import app.rpc.tasks.RequestTokenTask;
import app.rpc.tasks.RpcHost;
import app.rpc.tasks.SendBundleTask;
import app.rpc.tasks.StopUpdatesTask;
import app.rpc.tasks.TimedEventTask;
import app.rpc.tasks.WriteBatchTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example: queues each of the ten calls to the stand-in service and prints what it
 * received and what came back. Run it as mvn -q test -Dtest=RpcExample
 */
@RunWith(RobolectricTestRunner.class)
public class RpcExample {

    @Test
    public void queueCalls() {
        RpcHost host = new RpcHost();
        MemoryService service = new MemoryService();
        // Set before queueing: a task that runs while service is null is cancelled instead of
        // calling it.
        host.service = service;
        RpcHost.Callback print = new RpcHost.Callback() {
            @Override
            public void onResult(Bundle result) {
                System.out.println("answer: " + result);
            }
        };
        Bundle bundle = new Bundle();
        bundle.putString("sheet", "Budget");
        host.queue(new PutValueTask(host, "prefs", "zoom", 2));
        host.queue(new OpenChannelTask(host, "updates", "k1", true, print));
        host.queue(new RequestTokenTask(host, "k1", print));
        host.queue(new SendBundleTask(host, bundle, print));
        host.queue(new ReportBundleTask(host, bundle));
        // A null first argument makes the event send the task's own timestamp as its timeout, as
        // RpcHostTest checks.
        host.queue(new TimedEventTask(host, null, "viewer", "open", bundle, false));
        host.queue(new WriteBatchTask(host, "batch", "a", null, 3));
        host.queue(new StopUpdatesTask(host, print));
        host.queue(new DetachCallbackTask(host, print));
        host.queue(new CloseSessionTask(host, print));
        for (String call : service.received) {
            System.out.println("received: " + call);
        }
    }

}
