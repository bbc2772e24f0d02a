/*
 * Calls ProfileApi.requestProfile against the session's API and waits with Screens.until for the
 * asynchronous answer. The success test compares pid and nickname with the server's stored member.
 * The error test sets failCode and failStatus on the store so that the request fails. It then
 * passes the error to ErrorCallback and reads the toast it shows.
 */
package jp.co.weltalin.android.partnerofficial.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.volley.VolleyError;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.request.ProfileApi;
import app.callback.ErrorCallback;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;

/** The network layer: GET /myprofile through ProfileApi from the API stand-in, and the error path of its answers. */
@RunWith(RobolectricTestRunner.class)
public class ProfileApiTest {
    private SignedIn session;

    @Before
    public void signIn() throws Exception {
        session = SignedIn.start();
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void loadsTheProfileIntoMyProfile() throws Exception {
        AtomicReference<MyProfile> loaded = new AtomicReference<>();
        // Any error answer fails the test through the AssertionError thrown in the error callback.
        new ProfileApi().requestProfile(true, loaded::set, error -> { throw new AssertionError(error); });
        assertTrue(Screens.until(() -> loaded.get() != null));
        MyProfile profile = loaded.get();
        assertEquals(session.pid, profile.getPid());
        assertEquals(session.api.store().member(session.pid).nick(), profile.getNickName().getValue());
    }

    @Test
    public void serverErrorsReachTheScreenAsTheirDetailOrTheGenericText() throws Exception {
        // A bare Activity is enough as ErrorCallback's host for showing toasts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // failCode stays 1200 while the status changes. Status 400 shows the detail text, and
        // status 503 falls back to R.string.failed.
        session.api.store().failCode = "1200";
        session.api.store().failStatus = 400;
        assertEquals("service unavailable", toastOf(activity));
        session.api.store().failStatus = 503;
        assertEquals(activity.getString(R.string.failed), toastOf(activity));
    }

    private static String toastOf(Activity activity) throws Exception {
        // The reset ensures the toast read afterwards comes from this request only.
        ShadowToast.reset();
        AtomicReference<VolleyError> failed = new AtomicReference<>();
        ErrorCallback screen = new ErrorCallback(activity);
        // The success callback throws because this path must end in an error.
        new ProfileApi().requestProfile(true, profile -> { throw new AssertionError("no error"); }, error -> {
            // The toast is shown before failed is set, so the wait ends only after the toast
            // exists.
            screen.onErrorResponse(error);
            failed.set(error);
        });
        assertTrue(Screens.until(() -> failed.get() != null));
        return ShadowToast.getTextOfLatestToast();
    }
}
