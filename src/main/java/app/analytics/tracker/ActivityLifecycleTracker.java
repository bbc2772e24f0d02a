/*
 * Drives the shared tracker in TrackerHolder.instance from the application's activity lifecycle.
 * Every non-empty callback does nothing for a null activity or a null tracker, and catches any
 * Throwable and passes it to the error logger. The first activity to start opens a session with a
 * new id and a new single-thread scheduler. The last one to stop shuts that scheduler down and
 * flushes the event buffer. Resume builds a fresh impression tracker for the activity; pause stops
 * visibility checks, queues a report of ended views and removes the overlay. activityCount is the
 * shared counter that pairs starts with stops.
 */
package app.analytics.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewManager;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        AnalyticsTracker analyticsTracker;
        // A null holder means no tracker is installed, so the callback returns without doing
        // anything.
        if (activity == null || (analyticsTracker = TrackerHolder.instance) == null) {
            return;
        }
        try {
            // Clearing viewReady makes the tick skip checkVisibility until the next resume's setup
            // task sets it again.
            analyticsTracker.viewReady = false;
            // Queued on the scheduler so that ending views and flushing run on the tracker's own
            // thread, after any task already waiting there.
            analyticsTracker.scheduler.submit(new TrackerFlushTask(analyticsTracker));
            ViewImpressionTracker impressionTracker = analyticsTracker.impressionTracker;
            ViewManager windowManager = impressionTracker.windowManager;
            // windowManager is set only by addOverlayView, so a null value means no overlay was
            // added. The view reference is cleared after removal so that later overlay text tasks
            // return early.
            if (windowManager != null) {
                windowManager.removeView(impressionTracker.overlayView);
                impressionTracker.overlayView = null;
            }
        } catch (Throwable th) {
            TrackerUtils.logError(th);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        AnalyticsTracker analyticsTracker;
        if (activity == null || (analyticsTracker = TrackerHolder.instance) == null) {
            return;
        }
        try {
            // The impression tracker is built on the scheduler, so onActivityStarted must already
            // have created it.
            analyticsTracker.setupImpressionTracker(activity);
        } catch (Throwable th) {
            TrackerUtils.logError(th);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        AnalyticsTracker analyticsTracker;
        if (activity == null || (analyticsTracker = TrackerHolder.instance) == null) {
            return;
        }
        try {
            // Only the start that moves the count from 0 to 1 opens a session: a new session id, a
            // new scheduler, and the first tick 100 ms later.
            if (analyticsTracker.activityCount == 0) {
                analyticsTracker.sessionId = TrackerUtils.generateSessionId();
                analyticsTracker.scheduler = Executors.newSingleThreadScheduledExecutor();
                analyticsTracker.scheduler.schedule(analyticsTracker.tickTask, 100L, TimeUnit.MILLISECONDS);
            }
            analyticsTracker.activityCount++;
        } catch (Throwable th) {
            TrackerUtils.logError(th);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        AnalyticsTracker analyticsTracker;
        if (activity == null || (analyticsTracker = TrackerHolder.instance) == null) {
            return;
        }
        try {
            // A stop with no matching start is ignored, so the count never goes below zero.
            if (analyticsTracker.activityCount == 0) {
                return;
            }
            analyticsTracker.activityCount--;
            // On the last stop the impression tracker is dropped and scheduler is nulled, which
            // ends the tick loop because the tick reschedules only while scheduler is non-null.
            // The final flush runs on the calling thread.
            if (analyticsTracker.activityCount == 0) {
                analyticsTracker.impressionTracker = null;
                analyticsTracker.scheduler.shutdown();
                analyticsTracker.scheduler = null;
                analyticsTracker.eventSender.flush();
            }
        } catch (Throwable th) {
            TrackerUtils.logError(th);
        }
    }
}
