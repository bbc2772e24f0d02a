/*
 * Runnable that forwards a prepared parameter map and hierarchy id to the current impression
 * tracker's trackView with throttling off, so the 5 s limit never drops the call. Failures,
 * including a missing impression tracker, are logged instead of thrown.
 */
package app.analytics.tracker;

import java.util.HashMap;
import java.util.Map;

public final class ViewStateReportTask implements Runnable {
    public final AnalyticsTracker tracker;
    public final Map<String, Object> params;
    public final String hierarchyId;
    public final boolean throttle;

    public ViewStateReportTask(AnalyticsTracker analyticsTracker, HashMap<String, Object> hashMap, String str) {
        this.tracker = analyticsTracker;
        this.params = hashMap;
        this.hierarchyId = str;
        this.throttle = false;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.tracker.impressionTracker.trackView(this.params, this.hierarchyId, this.throttle);
        } catch (Throwable th) {
            TrackerUtils.logError(th);
        }
    }
}
