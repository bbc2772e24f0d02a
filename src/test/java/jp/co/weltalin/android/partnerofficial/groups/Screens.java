package jp.co.weltalin.android.partnerofficial.groups;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

/** Opens screens as the app routes to them and lets the main looper run until the stand-in has answered. */
final class Screens {
    private Screens() {
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(RoutingManager.Key key, Bundle bundle) throws Exception {
        return (T) start(RoutingManager.createIntent(RuntimeEnvironment.getApplication(), key, bundle));
    }

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(() -> false, 20);
        return activity;
    }

    /** Idles the main looper until the condition holds (or about 8 s have passed); returns the condition. */
    static boolean until(BooleanSupplier done) throws InterruptedException {
        return settle(done, 400);
    }

    private static boolean settle(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
