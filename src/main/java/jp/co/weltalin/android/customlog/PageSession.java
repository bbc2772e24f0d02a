package jp.co.weltalin.android.customlog;

import java.util.HashMap;

/**
 * One session of a (type, subtype): its start time, where it came from and went to, its data and
 * its daily, weekly and monthly return values.
 */
public final class PageSession {
    public long startTime;
    public String flowFrom;
    public String flowTo;
    /** The app-indexing scheme the session was opened by. */
    public String scheme;
    public final HashMap<String, String> sessionData = new HashMap<>();
    public String dailyReturn;
    public String weeklyReturn;
    public String monthlyReturn;

    /**
     * Starts the session and returns its start in seconds; 0 when it is already running.
     */
    public long onStart() {
        if (startTime != 0) {
            return 0L;
        }
        startTime = System.currentTimeMillis() / 1000;
        return startTime;
    }

    /**
     * Stops the session and returns its length in seconds; 0 when it was not running.
     */
    public long onStop() {
        if (startTime == 0) {
            return 0L;
        }
        long length = System.currentTimeMillis() / 1000 - startTime;
        startTime = 0;
        return length;
    }
}
