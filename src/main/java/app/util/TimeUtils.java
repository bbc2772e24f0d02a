package app.util;

public final class TimeUtils {

    /** Whether more than maxAgeMillis has passed since timeMillis; 0 counts as long ago. */
    public static boolean isExpired(long timeMillis, long maxAgeMillis) {
        return System.currentTimeMillis() - timeMillis > maxAgeMillis;
    }
}
