package jp.co.weltalin.android.customlog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Measures the app's start: the provider stamps startTime while starting is set, and the first
 * activity resumed logs the time taken (ms) as the event "__launch" and ends the measuring.
 */
public final class CustomLogActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /** Set until the first activity is resumed. */
    public static boolean starting = true;
    /** When the process started (ms), 0 when not stamped. */
    public static long startTime;

    @Override
    public void onActivityResumed(Activity activity) {
        long time;
        synchronized (CustomLogActivityLifecycleCallbacks.class) {
            if (!starting) {
                return;
            }
            starting = false;
            time = startTime == 0 ? 0 : System.currentTimeMillis() - startTime;
        }
        if (time > 0 && CustomLogger.getInstance().isStarted()) {
            CustomLogPageData pageData = new CustomLogPageData();
            pageData._put("__time", String.valueOf(time));
            CustomLogger.getInstance().logEvent("__launch", pageData);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
