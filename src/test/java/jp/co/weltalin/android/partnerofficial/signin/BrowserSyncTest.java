/*
 * Checks the browser sign-in sync: after the user agrees in the sync activity's dialog, the app
 * fetches a token from the ID provider server and opens its sign-in page in a browser that
 * supports Custom Tabs. The test registers such a browser with the shadow package manager, routes
 * the provider's hosts to the local server with FixedHosts and seeds the shared snonce the flow
 * reads, all before starting the activity. The session is started inside the test rather than in a
 * @Before, so it is stopped in finally to run even when an assertion fails.
 */
package jp.co.weltalin.android.partnerofficial.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import account.storage.AccountStorage;
import app.chrome.tabs.CustomTabsHelper;
import jp.co.weltalin.android.partnerofficial.testing.FixedHosts;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.browsersync.BrowserSyncActivity;

/** Log the browser in too: the agreed dialog fetches a token from the ID provider stand-in and opens the browser's sign-in page. */
@RunWith(RobolectricTestRunner.class)
public class BrowserSyncTest {
    /**
     * Package of the browser the package manager reports; the opened sign-in intent must target
     * it.
     */
    private static final String BROWSER = "org.example.browser";

    @Test
    public void agreedSyncGetsItsTokenAndOpensTheBrowserSignIn() throws Exception {
        SignedIn session = SignedIn.start();
        // try-with-resources removes the host routing even when an assertion fails.
        try (FixedHosts hosts = FixedHosts.route(session.idp)) {
            Application app = RuntimeEnvironment.getApplication();
            installBrowserWithCustomTabs(app);
            // The snonce the ID apps share, as SharedDataService keeps it.
            AccountStorage.getInstance().getGlobalPrefs(app).putRawString("shared_snonce", "snonce-of-the-id-apps");
            // The redirect URI passed to the activity must come back unchanged as redirect_uri in
            // the page URL.
            String redirectUri = YJLoginManager.getInstance().getCustomUriScheme();
            BrowserSyncActivity sync = (BrowserSyncActivity) Screens.start(new Intent(app, BrowserSyncActivity.class)
                    .putExtra("browsersync_urischeme", redirectUri));
            // The agreement dialog is found by its tag and accepted through its positive button.
            DialogFragment dialog = (DialogFragment) sync.getSupportFragmentManager()
                    .findFragmentByTag("jp.co.weltalin.yconnect.sso.browsersync.dialog");
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // The token fetch runs off the main thread, so this waits up to 10000 ms for the
            // browser intent.
            Intent browser = Screens.nextStarted(10000);
            assertNotNull("no sign-in page opened", browser);
            assertEquals(BROWSER, browser.getPackage());
            Uri page = browser.getData();
            assertEquals("app.auth.login.example", page.getHost());
            assertEquals("/connect/v2/slogin", page.getPath());
            assertEquals("browsersync", page.getQueryParameter("login_type"));
            assertEquals(redirectUri, page.getQueryParameter("redirect_uri"));
            assertFalse(page.getQueryParameter("token").isEmpty());
            // The sync screen stays open while the browser shows the page.
            assertFalse(sync.isFinishing());
        } finally {
            session.stop();
        }
    }

    /**
     * Registers a resolver for https VIEW intents and a service answering the Custom Tabs
     * connection action, both in BROWSER, so the app finds a browser with Custom Tabs.
     */
    private static void installBrowserWithCustomTabs(Application app) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ResolveInfo activity = new ResolveInfo();
        activity.activityInfo = new ActivityInfo();
        activity.activityInfo.packageName = BROWSER;
        activity.activityInfo.name = BROWSER + ".Main";
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://")), activity);
        ComponentName tabs = new ComponentName(BROWSER, BROWSER + ".Tabs");
        pm.addServiceIfNotPresent(tabs);
        pm.addIntentFilterForService(tabs, new IntentFilter(CustomTabsHelper.ACTION_CUSTOM_TABS_CONNECTION));
    }
}
