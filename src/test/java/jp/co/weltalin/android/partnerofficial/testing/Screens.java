package jp.co.weltalin.android.partnerofficial.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.activity.q_2;
import androidx.core.app.JobIntentService;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import adid.ToastUtils;
import app.crypto2.ViewFinder;
import app.error.ErrorParser;
import app.tracking.AuthHelper;
import jp.co.weltalin.android.customlog.CustomLogPrivate;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.customlogpv.YJPvLibrary;
import stubs.api.ApiServer;

/**
 * Opens screens as the app routes to them, lets the main looper run until the stand-ins have answered, serves the
 * fixed host static.example from the API stand-in, and clears what the app keeps in statics between tests.
 */
public final class Screens {
    private Screens() {
    }

    /** The controller of the screen started last, to move it on when the user leaves it. */
    public static ActivityController<? extends Activity> lastController;

    /** Starts the screen the app routes key to (RoutingManager.createIntent) and lets it load. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(RoutingManager.Key key, Bundle bundle) throws Exception {
        return (T) start(RoutingManager.createIntent(RuntimeEnvironment.getApplication(), key, bundle));
    }

    /** Starts the activity the intent names (created, started, resumed) and idles the main looper a little. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        lastController = Robolectric.buildActivity(type, intent).setup();
        idle(400);
        return lastController.get();
    }

    /** The launcher intent of the manifest, as the host starts the app. */
    public static Intent launchIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Idles the main looper until the condition holds (or about 8 s have passed); returns the condition. */
    public static boolean until(BooleanSupplier done) throws InterruptedException {
        return until(done, 8000);
    }

    /** Idles the main looper until the condition holds (or about millis have passed); returns the condition. */
    public static boolean until(BooleanSupplier done, long millis) throws InterruptedException {
        for (long i = 0; i < millis / 20; i++) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        idle();
        return done.getAsBoolean();
    }

    /** until, with the main looper's clock moving on 50 ms a round, for animations and delayed posts. */
    public static boolean untilTicking(BooleanSupplier done) throws InterruptedException {
        return until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    /** Runs what is due on the main looper now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper for about millis. */
    public static void idle(long millis) throws InterruptedException {
        until(() -> false, millis);
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Idles the main looper until the app starts an activity (or about millis have passed); that intent or null. */
    public static Intent nextStarted(long millis) throws InterruptedException {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = nextStarted()) != null, millis);
        return next[0];
    }

    /** The first fragment of the type in fm or, depth first, among the children of its added fragments; or null. */
    public static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The fixed host static.example is served by the API stand-in through the app's Volley queue, as a hosts file would. */
    public static void serveStaticHost(ApiServer api) throws ReflectiveOperationException {
        Field queue = PartnerApplication.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        if (queue.get(null) != null) ((RequestQueue) queue.get(null)).stop();
        queue.set(null, Volley.newRequestQueue(RuntimeEnvironment.getApplication(),
                new HurlStack(url -> url.replace("https://static.example", api.baseUrl()))));
    }

    /**
     * The test classes of one run share a Robolectric sandbox, so statics the app fills once a process outlive the
     * test that filled them, while each test has a new Application, new preferences and new stand-ins. This drops
     * them as a new process would: the cached own profile, likes left, best match, age verification and purchase status, the event
     * bus and JobIntentService's job queues (bound to the first Application). A test that starts the analytics SDK
     * itself calls forgetAnalyticsStart too.
     */
    public static void clearStaticCaches() throws ReflectiveOperationException {
        ToastUtils.profileCachedAt = 0L;
        ErrorParser.niceRestCache = null;
        ErrorParser.niceRestCacheTime = 0L;
        ErrorParser.lastMatch = null;
        ErrorParser.lastExpires = null;
        q_2.g = null;
        q_2.h = 0L;
        ViewFinder.instance = null;
        AuthHelper.refreshTime = 0L;
        AuthHelper.purchaseStatus = null;
        forgetJobQueues();
    }

    /** The analytics SDK and its cookie library start once a process. */
    public static void forgetAnalyticsStart() throws ReflectiveOperationException {
        CustomLogPrivate.getInstance().started = false;
        Field instance = YJPvLibrary.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** JobIntentService keeps the JobScheduler of the first Application it queued work with. */
    public static void forgetJobQueues() throws ReflectiveOperationException {
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }
}
