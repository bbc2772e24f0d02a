package app.task;

import android.util.Log;

/**
 * Log levels of the push SDK. {@link #current} is the level in force; the report methods print the
 * calling place at their level when it is at or above it.
 */
public enum LogLevel {
    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR),
    NONE(Integer.MAX_VALUE);

    private static final String TAG = "PushSDK";

    public static LogLevel current = ERROR;

    public final int value;

    LogLevel(int value) {
        this.value = value;
    }

    public static void reportLog() {
        print(DEBUG);
    }

    public static void log() {
        print(DEBUG);
    }

    public static void reportStep() {
        print(INFO);
    }

    public static void reportError() {
        print(ERROR);
    }

    private static void print(LogLevel level) {
        if (level.value < current.value) {
            return;
        }
        StackTraceElement[] trace = new Throwable().getStackTrace();
        String where = trace.length > 2 ? trace[2].toString() : "";
        Log.println(level.value, TAG, where);
    }
}
