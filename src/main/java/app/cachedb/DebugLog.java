/*
 * Static hooks that the other classes call at warning, error, info and exception points. None
 * takes a message, and each only tests the enabled flag; logException also forwards to logError
 * when the flag is true.
 */
package app.cachedb;

public final class DebugLog {
    public static final Boolean enabled = Boolean.TRUE;

    public static void logWarning() {
        Boolean.TRUE.equals(enabled);
    }

    public static void logError() {
        Boolean.TRUE.equals(enabled);
    }

    public static void logInfo() {
        Boolean.TRUE.equals(enabled);
    }

    public static void logException() {
        if (Boolean.TRUE.equals(enabled)) {
            logError();
        }
    }
}
