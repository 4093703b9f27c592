// Stand-in for Crashlytics 1.x's static API: start() and log() record in memory; no report is ever sent.
package com.crashlytics.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Crashlytics {

    private static final int MAX_LINES = 100;
    private static final List<String> lines = new ArrayList<String>();
    private static boolean started;

    public static synchronized void start(Context context) {
        started = true;
    }

    /** Keeps the message with the last ones (as a crash report would carry them); sends nothing. */
    public static synchronized void log(String message) {
        if (lines.size() == MAX_LINES) {
            lines.remove(0);
        }
        lines.add(message);
    }

    /** Test hook: whether start() was called. */
    public static synchronized boolean isStarted() {
        return started;
    }

    /** Test hook: the recorded messages, oldest first. */
    public static synchronized List<String> getLog() {
        return new ArrayList<String>(lines);
    }
}
