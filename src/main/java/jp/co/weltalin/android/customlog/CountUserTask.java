/*
 * Wraps one CustomLogTracker.countUser call as a Runnable so it can run on another thread. Any
 * Exception it throws is logged under the name CustomLogAnalytics.countUser instead of reaching
 * the running thread.
 */
package jp.co.weltalin.android.customlog;

import java.util.HashMap;

/**
 * Counts a user of (type, subtype) off the caller's thread.
 */
public final class CountUserTask implements Runnable {
    public final CustomLogTracker analytics;
    public final String type;
    public final String subtype;
    public final HashMap<String, String> params;

    public CountUserTask(CustomLogTracker analytics, String type, String subtype, HashMap<String, String> params) {
        this.analytics = analytics;
        this.type = type;
        this.subtype = subtype;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            analytics.countUser(type, subtype, params);
        } catch (Exception e) {
            CustomLogUtils.logException("CustomLogAnalytics.countUser", e);
        }
    }
}
