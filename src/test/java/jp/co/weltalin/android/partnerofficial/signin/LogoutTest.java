/*
 * Drives a signed-in session through the logout on the settings screen and checks what is left
 * afterwards. setUp clears the static caches of Screens before SignedIn.start, and tearDown stops
 * that session. The test opens settings and clicks through its confirmation dialog. It then builds
 * the logout activity that settings started for a result, feeds RESULT_OK back to settings and
 * reads the screen it routes to. Last it checks the session flag, the stored tokens and a fresh
 * profile load.
 */
package jp.co.weltalin.android.partnerofficial.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import account.storage.AccountStorage;
import app.api.request.ProfileApi;
import app.classification.SessionUtils;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.PartnerLoginActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingTopActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.groups.GroupSearchTest;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;

/** Log out from the settings: back on the login screen, the tokens gone, nothing of the member kept for the next one. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    /**
     * The per-test signed-in session; tearDown must stop it so its server and state do not carry
     * into the next test.
     */
    private SignedIn first;

    @Before
    public void setUp() throws Exception {
        // Cleared before signing in, so a profile cached by an earlier test cannot answer the
        // profile load at the end.
        Screens.clearStaticCaches();
        first = SignedIn.start();
    }

    @After
    public void tearDown() {
        first.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void logoutFromSettingsForgetsTheMember() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Read before logout because the per-account token lookups at the end need this id, and
        // the current account is gone afterwards.
        String userId = AccountStorage.getInstance().getCurrentAccountId(app);
        SettingTopActivity setting = Screens.open(RoutingManager.Key.SETTING, null);
        // Clicks made before settings has its profile would hit a screen that is not ready, so the
        // test waits for it first.
        assertTrue(Screens.until(() -> setting.currentProfile != null));

        GroupSearchTest.assertReachable(setting.findViewById(2131296836));
        setting.findViewById(2131296836).performClick();
        Screens.idle();
        // The confirmation is looked up by its tag only after idling, since showing a fragment
        // dialog is posted and not immediate.
        DialogFragment dialog = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getDialog().findViewById(2131296429).performClick();
        // Robolectric records an activity started for a result instead of running it, so the test
        // takes its intent and runs it by hand.
        Intent logout = shadowOf(setting).getNextStartedActivityForResult().intent;
        // Settings is paused while the logout activity is built and set up, as if that activity
        // covered it, and resumed once the result is delivered.
        Screens.lastController.pause();
        Robolectric.buildActivity(Class.forName(logout.getComponent().getClassName()).asSubclass(Activity.class), logout).setup();
        shadowOf(setting).receiveResult(logout, Activity.RESULT_OK, null);
        Screens.lastController.resume();
        // Waits up to 2000 ms for the activity that settings starts after the result; it must be
        // the login screen.
        Intent shown = Screens.nextStarted(2000);
        assertEquals(PartnerLoginActivity.class.getName(), shown.getComponent().getClassName());

        assertFalse(SessionUtils.isLoggedIn());
        assertNull(AccountStorage.getInstance().getToken(app, userId));
        assertNull(AccountStorage.getInstance().getIdTokenString(app, userId));

        // Nothing of the member is kept for whoever signs in next: the own profile is asked of the server again.
        MyProfile[] kept = new MyProfile[1];
        // The success lambda stores whatever profile the call hands back and errors are ignored,
        // so kept[0] being null right after the call means no profile came back at once.
        new ProfileApi(BaseActivity.REQUEST_CODE).loadProfile(p -> kept[0] = p, e -> { });
        assertNull(kept[0]);
    }
}
