// Stand-in for Google Analytics v4's Logger (Play services): holds the log level the stand-in Tracker logs its hits at.
package com.google.android.gms.analytics;

public class Logger {

    public static class LogLevel {
        public static final int VERBOSE = 0;
        public static final int INFO = 1;
        public static final int WARNING = 2;
        public static final int ERROR = 3;
    }

    private int logLevel = LogLevel.WARNING;

    public void setLogLevel(int level) {
        logLevel = level;
    }

    boolean logs(int level) {
        return level >= logLevel;
    }
}
