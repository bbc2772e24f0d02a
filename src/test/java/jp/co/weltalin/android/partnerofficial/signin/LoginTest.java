/*
 * Runs the login from the login screen against local API and ID provider servers: tapping start
 * opens the login view screen, which opens the one-tap screen, whose WebView loads the provider's
 * authorization page. loginThroughIdp plays the browser by requesting that page over HTTP without
 * following redirects, hands the Location back to the WebView client, then passes RESULT_OK down
 * the chain by hand. Each test begins from fresh process state with new servers on free ports. The
 * tests cover a full login, a wrong nonce, the retries of the user info fetch and a deep link
 * where the user keeps the current account. await polls with the main looper idled, for about 10
 * seconds at most.
 */
package jp.co.weltalin.android.partnerofficial.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowToast;

import account.storage.AccountStorage;
import app.classification.SessionUtils;
import jp.co.weltalin.android.partnerofficial.activity.GlobalNavActivity;
import jp.co.weltalin.android.partnerofficial.activity.PartnerLoginActivity;
import jp.co.weltalin.android.partnerofficial.testing.FixedHosts;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.api.ApiClientException;
import jp.co.weltalin.yconnect.sso.OneTapLoginActivity;
import jp.co.weltalin.yconnect.sso.OneTapLoginViewActivity;
import jp.co.weltalin.yconnect.sso.deeplink.DeepLinkLoginActivity;
import jp.co.weltalin.yconnect.sso.deeplink.ShowUserSelectViewActivity;
import stubs.api.ApiServer;
import stubs.idp.IdpServer;

/** Log in with the ID provider from the login screen, through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ApiServer api;
    private IdpServer idp;
    private FixedHosts hosts;
    /**
     * Read at construction, which happens once per test under Robolectric.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Resets static state as a new process would, before any server starts.
        SignedIn.newProcess();
        // Port 0 picks a free port; the API base URL reaches the app through a system property.
        api = ApiServer.start(0);
        System.setProperty("api_base_url", api.baseUrl());
        idp = IdpServer.start(0);
        // Routes the provider's host names to the local server; closed first in tearDown.
        hosts = FixedHosts.route(idp);
    }

    @After
    public void tearDown() throws Exception {
        hosts.close();
        idp.stop();
        api.stop();
    }

    @Test
    public void logsInThroughIdpAndLandsOnSearchTab() throws Exception {
        api.store().member(api.store().testPid).p.addProperty("migrate_time", "2026-01-01T00:00:00");
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        PartnerLoginActivity login = loginThroughIdp();
        assertTrue(SessionUtils.isLoggedIn());
        assertEquals("stub_user\u3067\u30ed\u30b0\u30a4\u30f3\u3057\u307e\u3057\u305f", ShadowToast.getTextOfLatestToast());
        // Drains started intents until the GlobalNavActivity one appears, skipping any other
        // screen started on the way.
        assertNotNull("no search tab started", await(() -> {
            for (Intent next; (next = Screens.nextStarted()) != null; ) {
                if (GlobalNavActivity.class.getName().equals(next.getComponent().getClassName())) return next;
            }
            return null;
        }));
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusesIdTokenWithWrongNonce() throws Exception {
        // The provider puts a nonce the app never sent into the ID token, so the token is refused
        // and the login screen stays.
        idp.nonceOverride = "not-the-apps-nonce";
        PartnerLoginActivity login = loginThroughIdp();
        assertFalse(SessionUtils.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void userInfoFetchAfterLoginRetriesThenReportsItsError() throws Exception {
        // With a login callback set, the login clears the stored session and then fetches the user
        // info, which has no access token left: each try fails.
        AtomicInteger tries = new AtomicInteger();
        // Every subscription to a CompletableCreate is counted; the expected 4 is the first fetch
        // plus three retries.
        RxJavaPlugins.setOnCompletableSubscribe((source, observer) -> {
            if (source instanceof CompletableCreate) tries.incrementAndGet();
            return observer;
        });
        YJLoginManager.getInstance().f().callback = new SessionUtils.LoginSession();
        try {
            loginThroughIdp();
            // The fetch error arrives as a warning logged under the BaseLoginActivity tag, with
            // the ApiClientException attached.
            LogItem reported = await(() -> ShadowLog.getLogsForTag("BaseLoginActivity").stream()
                    .filter(item -> item.type == Log.WARN).findFirst().orElse(null));
            assertNotNull("the fetch error reached no handler", reported);
            assertTrue(reported.throwable instanceof ApiClientException);
            assertEquals(4, tries.get());
        } finally {
            // Clears the callback and the Rx hook so later tests do not inherit them.
            YJLoginManager.getInstance().f().callback = null;
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void deepLinkKeepsTheCurrentAccountWhenTheUserPicksIt() throws Exception {
        AccountStorage storage = AccountStorage.getInstance();
        // CURRENTUSER is saved and made current before a deep link for OTHERUSER arrives.
        storage.saveIdToken(app, "CURRENTUSER", idToken("CURRENTUSER"));
        storage.setCurrentAccount(app, "CURRENTUSER");
        DeepLinkLoginActivity deepLink = (DeepLinkLoginActivity) Screens.start(new Intent(app, DeepLinkLoginActivity.class)
                .putExtra("dlToken", idToken("OTHERUSER")).putExtra("snonce", "snonce-of-the-link"));
        // The link names another user, so the screen asks which account to use.
        Intent select = shadowOf(deepLink).getNextStartedActivityForResult().intent;
        assertEquals(ShowUserSelectViewActivity.class.getName(), select.getComponent().getClassName());
        // Answering with the current user's id picks the existing account, and the deep link
        // screen finishes.
        shadowOf(deepLink).receiveResult(select, Activity.RESULT_OK,
                new Intent().putExtra("id", "dst_alias").putExtra("yid_dst", "CURRENTUSER"));
        assertTrue(deepLink.isFinishing());
        // Delivers the login event finishLogin posted; a LiveData with a post left pending takes no later posts.
        Screens.idle();
    }

    /** An id token's shape with the claims the screens read (they check no signature). */
    private static String idToken(String userId) {
        // Builds header.payload.signature, each of the first two parts unpadded Base64url JSON;
        // the last part is fixed text the screens never verify.
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        return enc.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + enc.encodeToString(("{\"user_id\":\"" + userId + "\",\"alias\":\"" + userId + "\"}").getBytes(StandardCharsets.UTF_8)) + ".c2ln";
    }

    /** Taps start, plays the browser on the stand-in's authorization page and hands the redirect back. */
    private PartnerLoginActivity loginThroughIdp() throws Exception {
        PartnerLoginActivity login = Robolectric.buildActivity(PartnerLoginActivity.class).setup().get();
        // Taps the start button, which starts the login view screen for a result.
        login.findViewById(2131296499).performClick();
        Intent viewIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(OneTapLoginViewActivity.class.getName(), viewIntent.getComponent().getClassName());
        OneTapLoginViewActivity view = (OneTapLoginViewActivity) Screens.start(viewIntent);
        // The view screen starts the one-tap screen asynchronously, so this polls for it.
        Intent oneTapIntent = await(() -> {
            var started = shadowOf(view).getNextStartedActivityForResult();
            return started == null ? null : started.intent;
        });
        assertEquals(OneTapLoginActivity.class.getName(), oneTapIntent.getComponent().getClassName());
        OneTapLoginActivity oneTap = (OneTapLoginActivity) Screens.start(oneTapIntent);
        // The WebView exists only once the login task has built its expandable layout; null until
        // then keeps polling.
        WebView page = await(() -> oneTap.loginTask == null || oneTap.loginTask.expandableLayout == null ? null
                : oneTap.loginTask.expandableLayout.webView);
        Uri authorization = Uri.parse(await(() -> shadowOf(page).getLastLoadedUrl()));
        // Replays the authorization request against the local provider with redirects off, so the
        // Location header can be captured.
        HttpURLConnection browser = (HttpURLConnection) new URL(idp.baseUrl() + authorization.getEncodedPath() + "?"
                + authorization.getEncodedQuery()).openConnection();
        browser.setInstanceFollowRedirects(false);
        String redirect = browser.getHeaderField("Location");
        browser.disconnect();
        assertNotNull(redirect);
        // Gives the redirect to the WebView client as a navigation, which completes the login in
        // the one-tap screen.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect);
        // Waits for the one-tap screen to finish, then passes RESULT_OK up to the view and login
        // screens as Android would.
        await(() -> oneTap.isFinishing() ? Boolean.TRUE : null);
        shadowOf(view).receiveResult(oneTapIntent, Activity.RESULT_OK, null);
        shadowOf(login).receiveResult(viewIntent, Activity.RESULT_OK, null);
        Screens.idle();
        return login;
    }

    /**
     * A supplier that may throw, so probes can do I/O or wait on screens.
     */
    private interface Probe<T> { T get() throws Exception; }

    /**
     * Idles the main looper before each probe and returns the first non-null value; after 400
     * tries 25 ms apart, about 10 seconds, it returns null and callers assert or dereference that.
     */
    private static <T> T await(Probe<T> probe) throws Exception {
        for (int i = 0; i < 400; i++) {
            Screens.idle();
            T value = probe.get();
            if (value != null) return value;
            Thread.sleep(25);
        }
        return null;
    }
}
