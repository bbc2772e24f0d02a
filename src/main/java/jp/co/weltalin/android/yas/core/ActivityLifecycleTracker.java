/*
 * Counts started activities and uses that count to drive the uploader's periodic flush. A start
 * increments the count and, unless the uploader's sending flag is already set, schedules its
 * FlushTask 5000 ms later and sets the flag. A stop decrements the count and queues an immediate
 * flush through sendAsync. FlushTask reads the count to decide whether to reschedule, and
 * UploadTask reads it to choose between buffering and sending. Every Throwable in either callback
 * is caught and dropped, so none reaches the activity.
 */
package jp.co.weltalin.android.yas.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities started but not yet stopped. FlushTask and UploadTask read it under
     * this object's lock and treat a value above 0 as the app being in the foreground.
     */
    public int activityCount = 0;

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        try {
            synchronized (this) {
                activityCount++;
            }
            YASManager.getInstance().getClass();
            EventUploader uploader = YASManager.logger;
            // Starts the periodic flush unless it is already running
            if (!uploader.sending) {
                Runnable flushTask = uploader.flushTask;
                SerialExecutor executor = uploader.executor;
                synchronized (executor) {
                    executor.scheduler.schedule(flushTask, 5000L, TimeUnit.MILLISECONDS);
                }
                uploader.sending = true;
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        try {
            synchronized (this) {
                activityCount--;
            }
            YASManager.getInstance().getClass();
            // Every stop triggers a flush, so buffered logs go out when an activity leaves the
            // screen, even while other activities remain started.
            YASManager.logger.sendAsync();
        } catch (Throwable t) {
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
