package com.torlanix;

import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Test set-up (a Robolectric plugin): before a test's Android environment is set up, and its main looper emptied, waits
 * until the DataDroid stand-in's workers have handed on what the last test's requests got. A result that came later
 * would run in the next test's set-up, before it has an application.
 */
public final class RequestWorkersIdle implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        long end = System.currentTimeMillis() + 10000;
        while (busy() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Whether a worker runs a request (an idle one waits in its pool for the next). */
    private static boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey().getName().equals("RequestManager worker")) {
                boolean waiting = false;
                for (StackTraceElement frame : thread.getValue()) {
                    waiting |= frame.getMethodName().equals("getTask");
                }
                if (!waiting) {
                    return true;
                }
            }
        }
        return false;
    }
}
