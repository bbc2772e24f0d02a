/*
 * A process-wide static slot holding the tracker that every lifecycle callback reads; a null value
 * makes those callbacks do nothing.
 */
package app.analytics.tracker;

public final class TrackerHolder {
    public static AnalyticsTracker instance;
}
