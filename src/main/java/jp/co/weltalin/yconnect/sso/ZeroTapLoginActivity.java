/*
 * Runs a silent login once the screen is created. With no network it finishes at once; otherwise
 * it fetches shared data and branches on it. If a token is present, a ZeroTapLoginTask logs in
 * with it and reports back to this activity as its listener. If no token is present, it opens an
 * authorization URI in Chrome custom tabs when that is enabled and supported, and otherwise
 * finishes. Each end path calls the base class's finishLogin, whose boolean arguments differ
 * between failure, cancel and browser hand-off.
 */
package jp.co.weltalin.yconnect.sso;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import jp.co.weltalin.android.yas.core.AuthorizationUris;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sdk.SharedData;
import app.sharedata.SharedDataCallback;
import app.sharedata.SharedDataFetcher;
import app.chrome.tabs.ConnectionCallback;
import app.chrome.tabs.CustomTabsHelper;
import app.tracking.AppUtils;
import app.error.ErrorParser;
import app.account.ui.AuthorizationFlow;
import app.account.ui.BaseLoginActivity;
import zerotap.ZeroTapLoginTask;
import zerotap.ZeroTapLoginListener;

public class ZeroTapLoginActivity extends BaseLoginActivity implements ZeroTapLoginListener {

    public static final int DEFAULT_INT = 0;

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Without a network the flow ends as a failure before any fetch is started.
        if (!ErrorParser.isNetworkAvailable(getApplicationContext())) {
            finishLogin(null, true, false);
            return;
        }

        SharedDataFetcher fetcher = new SharedDataFetcher(getApplicationContext());
        // The fetch reports back asynchronously, and the callback may receive null; both checks
        // below treat null as having no data.
        fetcher.start(new SharedDataCallback() {
            @Override
            public final void onSharedData(SharedData sharedData) {
                final ZeroTapLoginActivity activity = ZeroTapLoginActivity.this;

                // A non-empty snonce becomes the manager's session id even when no token follows,
                // so it is set before either branch below runs.
                final boolean isAliasReady = sharedData != null && !TextUtils.isEmpty(sharedData.snonce);
                if (isAliasReady) {
                    YJLoginManager.getInstance().sessionId = sharedData.snonce;
                }

                // A usable token is required; null data or an empty token sends control to the
                // custom tabs fallback.
                final boolean isAuthorizable = sharedData != null && !TextUtils.isEmpty(sharedData.getAvailableToken());
                if (!isAuthorizable) {
                    // Fall back to a zero tap login in Chrome custom tabs when it is enabled and supported.
                    boolean isFlow = YJLoginManager.getInstance().isChromeZeroTapLoginEnabled() && CustomTabsHelper.isSupported(getApplicationContext());
                    if (isFlow) {
                        // This URI is built only to connect custom tabs ahead of time;
                        // startChromeLogin builds the same URI again to launch it.
                        Uri chromeLoginUri = AuthorizationUris.build("none", SSOLoginTypeDetail.CHROME_ZERO_TAP_LOGIN, null, 124);
                        // Both connection outcomes call the same launch, so a failed connection to
                        // the custom tabs service still opens the login page.
                        CustomTabsHelper.getInstance().connect(ZeroTapLoginActivity.this, chromeLoginUri, new ConnectionCallback() {
                            @Override
                            public final void onConnected() {
                                startChromeLogin(ZeroTapLoginActivity.this);
                            }

                            @Override
                            public final void onUnavailable() {
                                startChromeLogin(ZeroTapLoginActivity.this);
                            }
                        });
                    } else {
                        finishLogin(null, true, false);
                    }
                    // Returning here keeps the token-based task below from running without a
                    // token.
                    return;
                }

                // The activity is set as the task's listener before login is called, so the task's
                // callbacks reach this screen.
                final ZeroTapLoginTask tapAuth = new ZeroTapLoginTask();
                tapAuth.listener = activity;
                tapAuth.login(
                        activity,
                        sharedData.getAvailableToken(),
                        sharedData.snonce,
                        SSOLoginTypeDetail.ZERO_TAP_LOGIN);
            }
        }, 2);
    }

    /**
     * Reports the plain zero tap type, including for runs that went to the Chrome fallback.
     */
    @Override
    public final SSOLoginTypeDetail getLoginTypeDetail() {
        return SSOLoginTypeDetail.ZERO_TAP_LOGIN;
    }

    /**
     * Starts the authorization flow with the "none" value and the zero tap type, passing this
     * activity for both of its first two arguments.
     */
    @Override
    public final void onZeroTapStart() {
        new AuthorizationFlow(this, this, "none", SSOLoginTypeDetail.ZERO_TAP_LOGIN).startAuthorization();
    }

    @Override
    public final void onLoginError(YJLoginException e) {
        // Login cookies are cleared only when a session cookie exists; the screen then finishes as
        // a failure, like the other error paths.
        if (AppUtils.hasSessionCookie(getApplicationContext())) {
            AppUtils.clearLoginCookies(getApplicationContext());
        }
        finishLogin(null, true, false);
    }

    /**
     * Cancel is the only path in this class that passes true as the third finishLogin argument.
     */
    @Override
    public final void onLoginCanceled() {
        finishLogin(null, true, true);
    }

    /**
     * The error text is ignored, so every zero tap error finishes the same way as a missing
     * network.
     */
    @Override
    public final void onZeroTapError(String s) {
        finishLogin(null, true, false);
    }

    /**
     * Called from both custom tabs callbacks. It hides the progress dialog and launches the URI in
     * the resolved browser package. It then finishes with false as the second argument, where the
     * failure paths pass true.
     */
    public static void startChromeLogin(ZeroTapLoginActivity activity) {
        activity.hideProgressDialog();
        Uri chromeLoginUri = AuthorizationUris.build("none", SSOLoginTypeDetail.CHROME_ZERO_TAP_LOGIN, null, 124);
        Context appContext = activity.getApplicationContext();
        CustomTabsHelper.getInstance().launchUrl(activity, chromeLoginUri, CustomTabsHelper.resolvePackage(appContext));
        activity.finishLogin(null, false, false);
    }

}
