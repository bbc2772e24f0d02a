/*
 * Holds the tracker's shared state and its periodic tick. initialize reads the package name and
 * version, creates the EventSender and registers the lifecycle callbacks. Those callbacks then
 * create the scheduler on which both the tick and the setup task run. The tick repeats every 100
 * ms while scheduler is non-null. It checks visibility only once initialized and viewReady are
 * both true, then lets the EventSender flush by age or by size. setupImpressionTracker measures
 * the display on the caller's thread and builds the ViewImpressionTracker on the scheduler thread.
 */
package app.analytics.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AnalyticsTracker {
    /**
     * Static, so it is shared by every instance. It gates the debug overlay, the overlay text and
     * the pageview toast.
     */
    public static boolean overlayEnabled;
    /**
     * A level of 10 or more enables the verbose event branch; 20 or more prints errors passed to
     * logError.
     */
    public static int logLevel;
    public Context context;
    public EventSender eventSender;
    public ViewImpressionTracker impressionTracker;
    public ScheduledExecutorService scheduler;
    /**
     * Replaced with a new id each time the first activity starts.
     */
    public String sessionId = "";
    /**
     * Number of started activities not yet stopped, kept by ActivityLifecycleTracker.
     */
    public int activityCount = 0;
    public boolean initialized = false;
    /**
     * Cleared on pause and set by the setup task once the new impression tracker is in place.
     */
    public boolean viewReady = false;
    public String service = null;
    public String optType = null;
    public String packageName = "";
    public String appVersion = "";
    /**
     * Created in the constructor so the task can reschedule itself by reference.
     */
    public final Runnable tickTask;

    public AnalyticsTracker() {
        Executors.newFixedThreadPool(1);
        this.tickTask = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AnalyticsTracker tracker = AnalyticsTracker.this;
                try {
                    ViewImpressionTracker impressionTracker = tracker.impressionTracker;
                    // Visibility is checked only when a tracker exists for the current activity,
                    // initialize has finished, and setup has completed since the last pause.
                    if (impressionTracker != null && tracker.initialized && tracker.viewReady) {
                        impressionTracker.checkVisibility();
                    }
                    // Reschedules itself while the scheduler is alive
                    ScheduledExecutorService scheduler = tracker.scheduler;
                    if (scheduler != null) {
                        // Rescheduling happens before the flush check, so a Throwable from
                        // flushIfNeeded, which is caught below, does not end the loop.
                        scheduler.schedule(tracker.tickTask, 100L, TimeUnit.MILLISECONDS);
                    }
                    EventSender eventSender = tracker.eventSender;
                    if (eventSender != null) {
                        eventSender.flushIfNeeded();
                    }
                } catch (Throwable th) {
                    TrackerUtils.logError(th);
                }
            }
        };
    }

    public void initialize(Context context) {
        String str;
        this.context = context;
        Context context2 = this.context;
        String str2 = null;
        // packageName is null when no context was given.
        this.packageName = context2 == null ? null : context2.getPackageName();
        PackageInfo packageInfo = null;
        Context context3 = this.context;
        if (context3 != null) {
            try {
                PackageManager packageManager = context3.getPackageManager();
                if (packageManager != null) {
                    packageInfo = packageManager.getPackageInfo(context3.getPackageName(), 0);
                }
            } catch (PackageManager.NameNotFoundException e) {
                TrackerUtils.logError(e);
            }
        }
        if (packageInfo != null && (str = packageInfo.versionName) != null) {
            str2 = str;
        }
        // appVersion stays null when there is no context, no package info, or no version name.
        this.appVersion = str2;
        TrackerUtils.generateSessionId();
        this.eventSender = new EventSender(this.context);
        TrackerUtils.generateSessionId();
        ((Application) context).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        // Set last, so the tick ignores visibility until callback registration has returned
        // without error.
        this.initialized = true;
    }

    public void setupImpressionTracker(Activity activity) {
        // The activity's content root; the impression tracker keeps only a weak reference to it.
        final View findViewById = activity.findViewById(android.R.id.content);
        final Rect rect = new Rect();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        defaultDisplay.getRectSize(rect);
        if (Build.VERSION.SDK_INT >= 29) {
            DisplayCutout displayCutout = defaultDisplay.getCutout();
            if (displayCutout != null) {
                // On API 29 and later, the cutout's top and bottom insets are added to the bottom
                // edge. Example: a bottom of 2000 with insets of 80 and 20 becomes 2100.
                rect.bottom += displayCutout.getSafeInsetTop() + displayCutout.getSafeInsetBottom();
            }
        }
        // Measuring runs on the calling thread. Building the tracker is queued on the scheduler so
        // it happens on the same thread that runs the tick's visibility checks.
        this.scheduler.submit(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    AnalyticsTracker analyticsTracker = AnalyticsTracker.this;
                    // A new tracker is built for each resume, so each resume gets a new view
                    // session id and empty view states.
                    analyticsTracker.impressionTracker = new ViewImpressionTracker(analyticsTracker.eventSender, findViewById, analyticsTracker.sessionId, analyticsTracker.service, analyticsTracker.optType, analyticsTracker.packageName, analyticsTracker.appVersion);
                    ViewImpressionTracker impressionTracker = AnalyticsTracker.this.impressionTracker;
                    // Locks the tracker itself, the same monitor its synchronized methods use, so
                    // the area is not swapped in the middle of a check.
                    synchronized (impressionTracker) {
                        if (rect != null) {
                            impressionTracker.visibleArea = rect;
                        }
                    }
                    if (AnalyticsTracker.overlayEnabled && Settings.canDrawOverlays(AnalyticsTracker.this.context)) {
                        AnalyticsTracker.this.impressionTracker.addOverlayView(AnalyticsTracker.this.context);
                    }
                    // Set last, so the tick checks visibility only once the tracker, the area and
                    // the optional overlay are all in place.
                    AnalyticsTracker.this.viewReady = true;
                } catch (Throwable th) {
                    TrackerUtils.logError(th);
                }
            }
        });
    }
}
