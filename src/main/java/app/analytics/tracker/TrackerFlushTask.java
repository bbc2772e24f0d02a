/*
 * Queued on the scheduler when an activity pauses. It reports every active view as ended, then
 * flushes the event buffer, and logs any Throwable, including the one raised when no impression
 * tracker exists.
 */
package app.analytics.tracker;

public final class TrackerFlushTask implements Runnable {
    public final AnalyticsTracker tracker;

    public TrackerFlushTask(AnalyticsTracker analyticsTracker) {
        this.tracker = analyticsTracker;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.tracker.impressionTracker.reportEndedViews();
            this.tracker.eventSender.flush();
        } catch (Throwable th) {
            TrackerUtils.logError(th);
        }
    }
}
