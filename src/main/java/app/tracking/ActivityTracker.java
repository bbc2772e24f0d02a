package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by YAContentProvider before any activity starts. The first resumed activity marks
 * the end of the app launch; AnalyticsInitializer sends the timing only once.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AnalyticsInitializer.sendLaunchTiming(System.currentTimeMillis(), activity.getApplication());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
