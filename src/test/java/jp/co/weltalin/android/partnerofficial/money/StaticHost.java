package jp.co.weltalin.android.partnerofficial.money;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import stubs.api.ApiServer;

/** The startup config's fixed host (static.example) is served by the API stand-in through the app's Volley queue, as a hosts file would. */
final class StaticHost {
    private StaticHost() {
    }

    static void serve(ApiServer api) throws ReflectiveOperationException {
        Field queue = PartnerApplication.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        ((RequestQueue) queue.get(null)).stop();
        queue.set(null, Volley.newRequestQueue(RuntimeEnvironment.getApplication(),
                new HurlStack(url -> url.replace("https://static.example", api.baseUrl()))));
    }
}
