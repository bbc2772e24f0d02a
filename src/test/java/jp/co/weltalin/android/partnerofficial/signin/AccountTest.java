/*
 * Covers leaving the account from the settings screen: logout through a confirmation dialog and
 * the logout activity, and ID deletion through a web page whose completion URL leads to logout.
 * Both tests build the settings screen at a fixed 360x640dp size so the target rows can first be
 * checked as reachable. Because Robolectric only records started activities, each requested screen
 * is started by hand and its result fed back. started() drains the queue of started intents, so it
 * belongs after every expected screen has been requested.
 */
package jp.co.weltalin.android.partnerofficial.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import app.classification.SessionUtils;
import jp.co.weltalin.android.partnerofficial.activity.PartnerLoginActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingTopActivity;
import jp.co.weltalin.android.partnerofficial.groups.GroupSearchTest;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.DeleteIdActivity;
import jp.co.weltalin.yconnect.sso.logout.ShowLogoutDialogActivity;

/** Log out from the settings, and delete the ID through its web page. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private SignedIn session;

    @Before
    public void setUp() throws Exception {
        session = SignedIn.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void logoutFromSettingsReturnsToLogin() throws Exception {
        // The controller is kept so the settings screen can be paused while the logout activity
        // runs in front of it and resumed afterwards.
        ActivityController<SettingTopActivity> controller = Robolectric.buildActivity(SettingTopActivity.class).setup();
        SettingTopActivity setting = controller.get();
        GroupSearchTest.assertReachable(setting.findViewById(2131296836));
        setting.findViewById(2131296836).performClick();
        Screens.idle();
        // The confirmation is found by its "dialog" tag; its button starts the logout activity for
        // a result.
        DialogFragment dialog = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getDialog().findViewById(2131296429).performClick();
        Intent logout = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(ShowLogoutDialogActivity.class.getName(), logout.getComponent().getClassName());
        controller.pause();
        // Setting up the logout activity performs the logout, so the session is gone before
        // settings gets any result.
        Robolectric.buildActivity(ShowLogoutDialogActivity.class, logout).setup();
        assertFalse(SessionUtils.isLoggedIn());
        shadowOf(setting).receiveResult(logout, Activity.RESULT_OK, null);
        // Resuming after the result lets settings route to the login screen and finish itself.
        controller.resume();
        Screens.idle();
        assertTrue(started().contains(PartnerLoginActivity.class.getName()));
        assertTrue(setting.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void deleteIdCompletesWithLogout() throws Exception {
        SettingTopActivity setting = Robolectric.buildActivity(SettingTopActivity.class).setup().get();
        GroupSearchTest.assertReachable(setting.findViewById(2131297020));
        setting.findViewById(2131297020).performClick();
        // The delete screen starts some time after the click, so this waits up to 5000 ms for it.
        Intent delete = Screens.nextStarted(5000);
        assertNotNull("no delete screen", delete);
        assertEquals(DeleteIdActivity.class.getName(), delete.getComponent().getClassName());
        DeleteIdActivity page = (DeleteIdActivity) Screens.start(delete);
        String complete = "https://account.edit.weltalin.co.jp/delete_user/complete";
        // The page's WebViewClient must take over the completion URL (returning true), which
        // starts the logout activity.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, complete));
        Intent logout = shadowOf(page).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(ShowLogoutDialogActivity.class, logout).setup();
        Screens.idle();
        assertFalse(SessionUtils.isLoggedIn());
        assertEquals(complete, shadowOf(page.webView).getLastLoadedUrl());
        // The login manager's LiveData then carries the deletion success event.
        assertEquals("onDeleteIDSuccess", YJLoginManager.getInstance().getLiveData().getValue().get("event"));
    }

    /**
     * Pops every intent started so far and returns their class names in order, leaving the queue
     * empty.
     */
    private java.util.List<String> started() {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Intent next; (next = Screens.nextStarted()) != null; ) names.add(next.getComponent().getClassName());
        return names;
    }
}
