/*
 * Shared constants and helpers: the tracking key list, the OS release, the SDK name and version
 * sent with each event, a session id generator, and an error printer gated by log level.
 */
package app.analytics.tracker;

import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import jp.co.weltalin.android.yas.core.YASManager;

public final class TrackerUtils {
    public static final List<String> trackingKeys = Arrays.asList("content_id", "id_type", "mtestid", "ss_join_id", "ss_join_id_type", "element_id", "view_type");
    public static final String osVersion = Build.VERSION.RELEASE;
    public static final String sdkName;
    public static final String sdkVersion;

    static {
        YASManager.getInstance().getClass();
        YASManager.logger.getClass();
        sdkName = "YASCoreLogger-Android";
        YASManager.getInstance().getClass();
        YASManager.logger.getClass();
        sdkVersion = "1.8.4";
    }

    /**
     * Returns a random UUID string. If creating the UUID throws, it falls back to the current time
     * in milliseconds as decimal text.
     */
    public static String generateSessionId() {
        try {
            return UUID.randomUUID().toString();
        } catch (Exception unused) {
            return Long.toString(System.currentTimeMillis());
        }
    }

    public static void logError(Throwable th) {
        // Errors are printed only at log level 20 or above; below that they are dropped.
        if (AnalyticsTracker.logLevel >= 20) {
            th.printStackTrace();
        }
    }
}
