package jp.co.weltalin.android.partnerofficial.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.classification.AppPrefs2;
import app.classification.SessionUtils;
import app.dialog.TextDialogFragment;
import app.exchange.fragments.SearchResultFragment;
import app.ui.profile.GlobalNavPagerAdapter;
import jp.co.weltalin.android.partnerofficial.activity.AbuseActivity;
import jp.co.weltalin.android.partnerofficial.activity.CreateProfileActivity;
import jp.co.weltalin.android.partnerofficial.activity.GlobalNavActivity;
import jp.co.weltalin.android.partnerofficial.activity.MigrateActivity;
import jp.co.weltalin.android.partnerofficial.activity.PartnerLoginActivity;
import jp.co.weltalin.android.partnerofficial.activity.SplashActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.android.partnerofficial.views.webview.IntentWebviewActivity;
import jp.co.weltalin.yconnect.sso.IssueRefreshTokenActivity;
import stubs.api.ApiServer;
import stubs.api.Store;

/** The start (Splash and its routes), a new ID's way to the registration, the migration agreement and the suspended screen. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {
    /**
     * Read once per instance; the runner builds a new test instance, and a new Application, for
     * each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by tests that need no signed-in member; tests that sign in use signedIn.api
     * instead.
     */
    private ApiServer api;
    private SignedIn signedIn;

    /** Singletons and caches of the app that outlive one test's Application. */
    @Before
    public void freshProcess() throws Exception {
        SignedIn.newProcess();
    }

    @After
    public void stop() {
        // Each test sets at most one of the two fields, so both are null-checked before stopping.
        if (signedIn != null) signedIn.stop();
        if (api != null) api.stop();
    }

    @Test
    public void signedOutStartShowsLogin() throws Exception {
        api = ApiServer.start(0);
        // The property is set before the splash starts so the app's API requests reach this
        // server.
        System.setProperty("api_base_url", api.baseUrl());
        Intent next = splashRoutes(api);
        assertEquals(PartnerLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInMemberReachesSearchTab() throws Exception {
        signedIn = SignedIn.start();
        Intent next = splashRoutes(signedIn.api);
        assertEquals(GlobalNavActivity.class.getName(), next.getComponent().getClassName());
        // The ROUTING_KEY extra is what tells GlobalNavActivity which tab to show.
        assertEquals(RoutingManager.Key.SEARCH_TAB, next.getSerializableExtra("ROUTING_KEY"));

        GlobalNavActivity nav = (GlobalNavActivity) Screens.start(next);
        // After 500 ms of idling, one fragment must be a resumed SearchResultFragment; one that is
        // only added but not resumed does not count.
        Screens.idle(500);
        boolean searchShown = false;
        for (Fragment f : nav.getSupportFragmentManager().getFragments()) {
            // The |= keeps the flag true once any fragment has matched.
            searchShown |= f instanceof SearchResultFragment && f.isResumed();
        }
        assertTrue(searchShown);
    }

    /** A new ID has nothing to migrate: from the launcher its sign-in leads to the registration form. */
    @Test
    public void newIdIsSentToTheRegistrationForm() throws Exception {
        signedIn = SignedIn.start();
        // The session's access token is re-pointed to the pid p0900, which this test uses as the
        // new ID, in place of the signed-in member.
        signedIn.api.store().tokens.put(signedIn.accessToken, "p0900");
        Intent next = splashRoutes(signedIn.api);
        assertEquals(PartnerLoginActivity.class.getName(), next.getComponent().getClassName());

        PartnerLoginActivity login = (PartnerLoginActivity) Screens.start(next);
        // The click starts the sign-in, and the next activity must start within 5000 ms.
        login.findViewById(2131296499).performClick();
        Intent after = Screens.nextStarted(5000);
        assertEquals(CreateProfileActivity.class.getName(), after.getComponent().getClassName());
        assertEquals(RoutingManager.Key.CREATE_PROFILE, after.getSerializableExtra("ROUTING_KEY"));
        // The ID's age is known, so the form stays up rather than sending the ID to complete its registration.
        Screens.start(after);
        // Nothing else may start once the form is up, which shows the form did not route onward.
        assertNull(Screens.nextStarted());
    }

    @Test
    public void migrationAgreementIsStoredAndContinues() throws Exception {
        signedIn = SignedIn.start();
        Store.Member me = signedIn.api.store().member(signedIn.pid);
        // An empty migrate_time on the member sends the start to MigrateActivity; the test later
        // checks that the agreement filled it in.
        me.p.addProperty("migrate_time", "");
        Intent next = splashRoutes(signedIn.api);
        assertEquals(MigrateActivity.class.getName(), next.getComponent().getClassName());

        MigrateActivity migrate = (MigrateActivity) Screens.start(next);
        // The member's profile must already be loaded on the migration screen before its button is
        // clicked.
        assertNotNull(migrate.myProfile);
        migrate.findViewById(2131296416).performClick();
        Intent after = Screens.nextStarted(5000);
        assertEquals(CreateProfileActivity.class.getName(), after.getComponent().getClassName());
        assertEquals(RoutingManager.Key.TUTORIAL_NICE_AND_THANKS, after.getSerializableExtra("ROUTING_KEY"));
        // The agreement is stored server-side: the store's own member record now has a non-empty
        // migrate_time.
        assertFalse(me.p.get("migrate_time").getAsString().isEmpty());
    }

    @Test
    public void suspendedMemberIsLockedOnTheAbuseScreen() throws Exception {
        signedIn = SignedIn.start();
        signedIn.api.store().member(signedIn.pid).abused = true;
        // The API answers -1005: the start logs out, keeps the lock and shows the suspended screen.
        Intent next = splashRoutes(signedIn.api);
        assertEquals(AbuseActivity.class.getName(), next.getComponent().getClassName());
        // The lock is the is_abused flag in AppPrefs2, and it survives the logout checked next.
        assertTrue(AppPrefs2.getPreferences().getBoolean("is_abused", false));
        assertFalse(SessionUtils.isLoggedIn());

        // Every later start goes straight there; its only button leaves the app.
        next = splashRoutes(signedIn.api);
        // The second start reads the stored lock and routes to the suspended screen again.
        assertEquals(AbuseActivity.class.getName(), next.getComponent().getClassName());
        AbuseActivity abuse = (AbuseActivity) Screens.start(next);
        abuse.findViewById(jp.co.weltalin.android.partnerofficial.R.id.abuse_close_button).performClick();
        // The close button sends the task to the back instead of starting another screen.
        assertTrue(shadowOf(abuse).isTaskMovedToBack());
    }

    @Test
    public void maintenanceAndRequiredUpdateStopTheStartWithTheirDialogs() throws Exception {
        api = ApiServer.start(0);
        System.setProperty("api_base_url", api.baseUrl());
        // With maintenance set, the splash shows a dialog titled Maintenance and starts no other
        // activity.
        api.store().maintenance = true;
        SplashActivity splash = startSplash(api);
        AlertDialog dialog = awaitDialog();
        assertEquals("Maintenance", shadowOf(dialog).getTitle().toString());
        assertNull(Screens.nextStarted());

        api.store().maintenance = false;
        api.store().updateRequired = true;
        // Resetting the shadow drops the maintenance dialog, so awaitDialog cannot return it again
        // for the update check.
        ShadowAlertDialog.reset();
        splash = startSplash(api);
        dialog = awaitDialog();
        assertEquals("Update", shadowOf(dialog).getTitle().toString());
        // The positive button starts a store listing intent (only its prefix is checked) and moves
        // the task to the back.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Intent store = Screens.nextStarted();
        assertTrue(store.getData().toString().startsWith("market://details?id="));
        assertTrue(shadowOf(splash).isTaskMovedToBack());
    }

    @Test
    public void serverBusyCodesShowTheErrorDialogOtherErrorsGoToLogin() throws Exception {
        signedIn = SignedIn.start();
        // Code 1102 shows an error dialog and stops routing; code -1000 on the later start routes
        // to login instead.
        signedIn.api.store().failCode = "1102";
        startSplash(signedIn.api);
        // Waits up to 5000 ms; the result of the wait is not checked, so the assertNotNull below
        // decides.
        Screens.until(() -> ShadowAlertDialog.getLatestDialog() != null, 5000);
        assertNotNull(ShadowAlertDialog.getLatestDialog());
        assertNull(Screens.nextStarted());

        signedIn.api.store().failCode = "-1000";
        Intent next = splashRoutes(signedIn.api);
        assertEquals(PartnerLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rejectedAccessTokenAsksToLogInAgain() throws Exception {
        signedIn = SignedIn.start();
        // Only a token of another session is left mapped to the member, so the server rejects the
        // session's own access token while the member still exists.
        signedIn.api.store().tokens.clear();
        signedIn.api.store().tokens.put("a token of another session", signedIn.pid);
        SplashActivity splash = startSplash(signedIn.api);
        // The re-login prompt is a TextDialogFragment under the tag dialog; the wait lasts up to
        // 10000 ms.
        Screens.until(() -> splash.getSupportFragmentManager().findFragmentByTag("dialog") != null, 10000);
        TextDialogFragment dialog = (TextDialogFragment) splash.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(dialog);
        // Confirming the prompt must start IssueRefreshTokenActivity within 2000 ms.
        dialog.positiveButton.performClick();
        Intent next = Screens.nextStarted(2000);
        assertEquals(IssueRefreshTokenActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deepLinksOpenTheirTabOrTheLogin() throws Exception {
        signedIn = SignedIn.start();
        // resolved() goes through the package manager, so these checks also cover the manifest's
        // intent filters for the link scheme.
        Intent likes = resolved("yj-partner://nice");
        assertEquals(GlobalNavActivity.class.getName(), likes.getComponent().getClassName());
        GlobalNavActivity nav = (GlobalNavActivity) Screens.start(likes);
        assertEquals(GlobalNavPagerAdapter.tabIndexOf(RoutingManager.Key.EXCHANGE_TAB), nav.currentTab);
        // The likes link asks for page 0 of the exchange tab through the BUNDLE extra; the
        // messages link below asks for page 1.
        assertEquals(0, likes.getBundleExtra("BUNDLE").getInt("tab"));

        // The messages link reaches the open tab screen and picks the exchange tab's second page.
        Intent messages = resolved("yj-partner://message");
        // Later links are handed to the open tab screen through onNewIntent rather than starting a
        // new one.
        nav.onNewIntent(messages);
        assertEquals(GlobalNavPagerAdapter.tabIndexOf(RoutingManager.Key.EXCHANGE_TAB), nav.currentTab);
        assertEquals(1, messages.getBundleExtra("BUNDLE").getInt("tab"));

        Intent search = resolved("yj-partner://search");
        nav.onNewIntent(search);
        assertEquals(GlobalNavPagerAdapter.tabIndexOf(RoutingManager.Key.SEARCH_TAB), nav.currentTab);

        // The login link resolves to the login screen even while a member is signed in.
        assertEquals(PartnerLoginActivity.class.getName(), resolved("yj-partner://login").getComponent().getClassName());
    }

    @Test
    public void webPagesOpenInTheAppAndForeignLinksInTheBrowser() throws Exception {
        signedIn = SignedIn.start();
        IntentWebviewActivity web = Screens.open(RoutingManager.Key.HELP, null);
        WebView view = findWebView(web.getWindow().getDecorView());
        // The HELP key opens the web screen on its help page, and the user agent must carry the
        // app's marker string.
        assertEquals("https://support.example/help/s/", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getUserAgentString().contains("YJApp-ANDROID"));

        // Pages of the login host get the in-app header; links of the service's own domains stay
        // in the web view, other web links open in the browser.
        web.loadUrlWithHeaders("https://login.account.example/config/login");
        // Loading a page of the login host must add the in-app access header to that request.
        assertTrue(shadowOf(view).getLastAdditionalHttpHeaders().containsKey("X-YahooJ-InApp-WebView-Access"));
        // A false return means the web view loads the page itself; a true return means the app
        // took the link, here by starting an ACTION_VIEW intent.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://app.portal.example/guide"));
        assertNull(startedView());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://corp.example/ja/company/terms/"));
        assertEquals("https://corp.example/ja/company/terms/", startedView().getDataString());
    }

    private Intent startedView() {
        // Drains started intents until it finds an ACTION_VIEW one and drops the others; it
        // returns null once none are left.
        for (Intent next; (next = Screens.nextStarted()) != null; ) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) return next;
        }
        return null;
    }

    private Intent resolved(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // resolveActivity matches the intent against the manifest's filters; a null target fails
        // the test with the link as its message.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(link, target);
        // The explicit class lets Screens.start build exactly the activity that the filters chose.
        return intent.setClassName(app, target.activityInfo.name);
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree has
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Starts the launcher as the host does and returns the screen it routes to. */
    private Intent splashRoutes(ApiServer server) throws Exception {
        startSplash(server);
        // The splash gets up to 10000 ms to start its next screen; a null fails with the message
        // below.
        Intent next = Screens.nextStarted(10000);
        assertNotNull("the splash routed nowhere", next);
        return next;
    }

    /**
     * The startup config lives on the fixed host static.example: the app's Volley queue is pointed
     * at the stand-in for that host, as a hosts file would.
     */
    private SplashActivity startSplash(ApiServer server) throws Exception {
        Screens.serveStaticHost(server);
        return (SplashActivity) Screens.start(Screens.launchIntent());
    }

    private AlertDialog awaitDialog() throws InterruptedException {
        // Waits up to 10000 ms for the latest alert dialog to exist and be showing, then returns
        // it as it is; after a timeout that may be null or a hidden dialog.
        Screens.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
