/*
 * Checks RpcHost against MemoryService: callback tasks reach the service and hand back its
 * answers, PutValueTask and TimedEventTask send their own timestamp when none is given, a task
 * with no service answers null, and a failing task is reported by one WriteBatchTask. JUnit makes
 * a fresh instance for each test, so answers holds only that test's callbacks.
 */
package app.rpc.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.rpc.stub.MemoryService;
import app.rpc.wrapper.ValueHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RpcHostTest {

    private final RpcHost host = new RpcHost();
    private final MemoryService service = new MemoryService();
    private final List<Bundle> answers = new ArrayList<>();
    /**
     * Every answer, null included, is appended, so an index matches the order in which callback
     * tasks answered.
     */
    private final RpcHost.Callback callback = new RpcHost.Callback() {
        @Override
        public void onResult(Bundle result) {
            answers.add(result);
        }
    };

    @Test
    public void callbackTaskReachesTheServiceAndDeliversItsAnswer() {
        host.service = service;
        host.queue(new OpenChannelTask(host, "news", "k1", true, callback));
        host.queue(new RequestTokenTask(host, "k1", callback));
        // Both calls are recorded by now because each queue call on an idle host runs its task
        // before returning.
        assertEquals(Arrays.asList("openChannel[news, k1, true]", "requestToken[k1]"), service.received);
        assertEquals("news", answers.get(0).getString("name"));
        // The token is random, so it is compared with the one the service stored for k1.
        assertEquals(service.tokens.get("k1"), answers.get(1).getString("token"));
    }

    @Test
    public void putValueAndTimedEventCarryTheTasksTimestamp() {
        host.service = service;
        PutValueTask put = new PutValueTask(host, "prefs", "size", null);
        TimedEventTask event = new TimedEventTask(host, null, "ui", "open", null, false);
        TimedEventTask timed = new TimedEventTask(host, 42L, "ui", "close", null, true);
        host.queue(put);
        host.queue(event);
        host.queue(timed);
        // The null value prints as null through ValueHolder.toString, and the flag arrives true.
        assertEquals("putValue[prefs, size, null, true, " + put.timestamp + "]", service.received.get(0));
        assertTrue(service.values.containsKey("prefs/size"));
        assertEquals("logTimedEvent[ui, open, null, true, false, " + event.timestamp + "]", service.received.get(1));
        // Given 42, the task sends it in place of its timestamp, and sticky follows the
        // constructor's last argument.
        assertEquals("logTimedEvent[ui, close, null, true, true, 42]", service.received.get(2));
    }

    @Test
    public void withNoServiceACallbackTaskAnswersNull() {
        // No service is set, so run cancels the task, and the cancelled SendBundleTask answers its
        // callback with null.
        host.queue(new SendBundleTask(host, new Bundle(), callback));
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void aFailingTaskIsReportedByABatchThatNeverReportsItself() {
        // requestToken is made to fail, and writeBatch records the call and then fails as well.
        host.service = new MemoryService() {
            @Override
            public void requestToken(String key, RpcHost.Callback callback) {
                throw new IllegalStateException("down");
            }

            @Override
            public void writeBatch(int type, String tag, ValueHolder<Object> valueA, ValueHolder<Object> valueB, ValueHolder<Object> valueC) {
                super.writeBatch(type, tag, valueA, valueB, valueC);
                throw new IllegalStateException("full");
            }
        };
        RequestTokenTask failing = new RequestTokenTask(host, "k", callback);
        host.queue(failing);
        List<String> received = ((MemoryService) host.service).received;
        // The report is queued from inside run while the host is running, so it waits in pending
        // and runs after the failing task returns. Exactly one entry shows that the report's own
        // failure queued no further batch, so the loop ends. The entry carries the failure tag,
        // the task's simple class name, the exception text and the failing task's timestamp.
        assertEquals(Arrays.asList("writeBatch[5, failure, RequestTokenTask, java.lang.IllegalStateException: down, " + failing.timestamp + "]"), received);
        // The failed request still answered its callback, with null from cancel.
        assertNull(answers.get(0));
    }

}
