package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    public static class Recorder {
        final String name;
        final List<String> log;

        Recorder(String name, List<String> log) {
            this.name = name;
            this.log = log;
        }

        public void onEvent(String event) {
            log.add(name + ":" + event);
        }
    }

    public static class AnyEventRecorder {
        final List<Object> events = new ArrayList<Object>();

        public void onEvent(Object event) {
            events.add(event);
        }
    }

    public static class ThreadRecorder {
        final CountDownLatch latch = new CountDownLatch(2);
        volatile Thread main;
        volatile Thread background;
        volatile Thread async;

        public void onEventMainThread(String event) {
            main = Thread.currentThread();
        }

        public void onEventBackgroundThread(String event) {
            background = Thread.currentThread();
            latch.countDown();
        }

        public void onEventAsync(String event) {
            async = Thread.currentThread();
            latch.countDown();
        }
    }

    public static class Thrower {
        public void onEvent(String event) {
            throw new IllegalStateException("boom");
        }
    }

    public static class ErrorRecorder {
        ErrorPair error;

        public void onEvent(ErrorPair pair) {
            error = pair;
        }
    }

    @Test
    public void deliversByTypeAndSupertypeInPriorityOrderUntilUnregistered() {
        EventBus bus = new EventBus();
        List<String> log = Collections.synchronizedList(new ArrayList<String>());
        Recorder low = new Recorder("low", log);
        Recorder high = new Recorder("high", log);
        AnyEventRecorder any = new AnyEventRecorder();
        bus.register(low, bus.defaultMethodName, false, 1);
        bus.register(high, bus.defaultMethodName, false, 5);
        bus.register(any);

        bus.post("cart");
        bus.post(Integer.valueOf(3));
        assertEquals(java.util.Arrays.asList("high:cart", "low:cart"), log);
        assertEquals(java.util.Arrays.<Object>asList("cart", 3), any.events);

        bus.unregister(high);
        bus.post("again");
        assertEquals("low:again", log.get(log.size() - 1));
        assertEquals(3, log.size());
    }

    @Test
    public void eachThreadModeRunsOnItsThread() throws Exception {
        EventBus bus = new EventBus();
        ThreadRecorder recorder = new ThreadRecorder();
        bus.register(recorder);

        Thread poster = new Thread(() -> bus.post("from worker"));
        poster.start();
        poster.join();
        assertNull(recorder.main);
        ShadowLooper.idleMainLooper();
        assertSame(Looper.getMainLooper().getThread(), recorder.main);

        recorder.main = null;
        bus.post("from main");
        assertTrue(recorder.latch.await(5, TimeUnit.SECONDS));
        assertSame(Looper.getMainLooper().getThread(), recorder.main);
        assertNotSame(Looper.getMainLooper().getThread(), recorder.background);
        assertNotSame(Looper.getMainLooper().getThread(), recorder.async);
    }

    @Test
    public void stickyEventReachesLateSubscribersUntilRemoved() {
        EventBus bus = new EventBus();
        List<String> log = new ArrayList<String>();
        bus.postSticky("token");
        assertEquals("token", bus.getStickyEvent(String.class));

        bus.register(new Recorder("plain", log));
        bus.register(new Recorder("sticky", log), bus.defaultMethodName, true, 0);
        assertEquals(java.util.Arrays.asList("sticky:token"), log);

        assertTrue(bus.removeStickyEvent("token"));
        assertNull(bus.getStickyEvent(String.class));
        bus.register(new Recorder("later", log), bus.defaultMethodName, true, 0);
        assertEquals(1, log.size());
    }

    @Test
    public void aThrowingSubscriberIsReportedAsAnErrorPair() {
        EventBus bus = new EventBus();
        Thrower thrower = new Thrower();
        ErrorRecorder errors = new ErrorRecorder();
        bus.register(thrower);
        bus.register(errors);

        bus.post("order");
        assertTrue(errors.error.error instanceof IllegalStateException);
        assertEquals("order", errors.error.first);
        assertSame(thrower, errors.error.second);
    }
}
