package jp.co.weltalin.android.partnerofficial.talk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

    /** The controller of the screen started last, to move it on when the user leaves it. */
    static ActivityController<? extends Activity> last;

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        last = Robolectric.buildActivity(type, intent).setup();
        Activity activity = last.get();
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

    /** The fixed host static.example is served by the API stand-in through the app's Volley queue, as a hosts file would. */
    static void serveStaticHost(ApiServer api) throws ReflectiveOperationException {
        Field queue = PartnerApplication.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        ((RequestQueue) queue.get(null)).stop();
        queue.set(null, Volley.newRequestQueue(RuntimeEnvironment.getApplication(),
                new HurlStack(url -> url.replace("https://static.example", api.baseUrl()))));
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
