package jp.co.weltalin.android.partnerofficial.groups;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.error.ErrorParser;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;

/** Opens screens as the app routes to them and lets the main looper run until the stand-in has answered. */
final class Screens {
    private Screens() {
    }

    /**
     * SignedIn.start, after dropping the API base URL that ErrorParser keeps from an earlier test of the same JVM
     * (each test starts its stand-in on a new port).
     */
    static SignedIn signIn() throws Exception {
        Field baseUrl = ErrorParser.class.getDeclaredField("baseUrl");
        baseUrl.setAccessible(true);
        baseUrl.set(null, null);
        return SignedIn.start();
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
