package jp.co.weltalin.android.partnerofficial.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.lang.reflect.Field;

import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiServer;

/**
 * The host's part of a start: the stand-ins up, the launcher activity of the manifest started, the app left to route
 * itself, and what is on screen printed. Not a test of its own (its name keeps it out of surefire's run).
 */
@RunWith(RobolectricTestRunner.class)
public class AppSession {

    @Test
    public void start() throws Exception {
        ApiServer api = ApiServer.start(0);
        System.setProperty("api_base_url", api.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The startup config's fixed host (static.example) is served by the stand-in, as a hosts file would.
            Field queue = PartnerApplication.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            ((RequestQueue) queue.get(null)).stop();
            queue.set(null, Volley.newRequestQueue(app, new HurlStack(url -> url.replace("https://static.example", api.baseUrl()))));
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = startAndSettle(launch);
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                activity = startAndSettle(next);
            }
            System.out.println("Activity: " + activity.getClass().getName());
            print(activity.getWindow().getDecorView(), "");
        } finally {
            api.stop();
        }
    }

    private static Activity startAndSettle(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return activity;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String id = view.getId() != View.NO_ID && view.getResources() != null && (view.getId() >>> 24) == 0x7f
                ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
