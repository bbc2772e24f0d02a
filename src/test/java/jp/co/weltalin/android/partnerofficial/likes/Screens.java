package jp.co.weltalin.android.partnerofficial.likes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import adid.ToastUtils;
import app.error.ErrorParser;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import stubs.api.ApiServer;

/** Opens screens as the app routes to them and lets the main looper run until the stand-in has answered. */
final class Screens {
    private Screens() {
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(RoutingManager.Key key, Bundle bundle) throws Exception {
        return (T) start(RoutingManager.createIntent(RuntimeEnvironment.getApplication(), key, bundle));
    }

    static Activity start(Intent intent) throws Exception {
        newStandIn();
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

    /**
     * Drops what the app keeps in statics from an earlier test (Robolectric keeps them): the API base
     * URL read once (the stand-in of this test has another port), the cached profile, likes left
     * and best match.
     */
    static void newStandIn() throws Exception {
        ToastUtils.profileCachedAt = 0L;
        ErrorParser.niceRestCache = null;
        ErrorParser.lastMatch = null;
        ErrorParser.lastExpires = null;
    }

    /** The fixed host static.example is served by the stand-in, as a hosts file would (the app's Volley queue). */
    static void staticHost(ApiServer api) throws Exception {
        Field queue = PartnerApplication.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        if (queue.get(null) != null) ((RequestQueue) queue.get(null)).stop();
        queue.set(null, Volley.newRequestQueue(RuntimeEnvironment.getApplication(),
                new HurlStack(url -> url.replace("https://static.example", api.baseUrl()))));
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
