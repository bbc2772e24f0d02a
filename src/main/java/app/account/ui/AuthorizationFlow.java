/*
 * Runs a login authorization page in a WebView for a FragmentActivity and turns the page's answer
 * into a token request. startAuthorization builds the authorization URI, first fetching shared
 * data when YJLoginManager holds none, and loadAuthorizationPage shows it: in a hidden WebView
 * when prompt is "none", otherwise in a visible AuthorizationDialog. The web clients report back
 * through onAuthorizationResult or onAuthorizationError. A result is stored and handed to a loader
 * running TokenCallback, and onLoginSuccess reports the finished login. Both ending methods notify
 * the LoginCallback once and then clear the listener and activity, so later outcomes reach no one.
 */
package app.account.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import app.sharedata.SharedDataCallback;
import app.sharedata.SharedDataFetcher;
import app.crypto2.ViewFinder;
import authorization.AuthorizationDialog;
import authorization.DialogChromeClient;
import authorization.DialogRotateListener;
import authorization.DialogWebViewClient;
import authorization.LegacyWebHelper;
import authorization.LoginWebViewClient;
import authorization.WebViewCallback;
import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.yas.core.AuthorizationUris;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sdk.SharedData;
import jp.co.weltalin.yconnect.sso.LinearLayoutWithListener;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import jp.co.weltalin.yconnect.sso.YJLoginException;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationResult;
import app.tracking.AppUtils;
import token.ResultReceiver;
import token.TokenCallback;
import useragent.UserAgents;

public final class AuthorizationFlow implements WebViewCallback, ResultReceiver {

    /**
     * Application context taken from the activity; this, not the activity, is what
     * SharedDataFetcher and TokenCallback receive.
     */
    public final Context appContext;
    /**
     * Null after onAuthorizationError or onLoginSuccess, so any outcome arriving later is not
     * reported.
     */
    public LoginCallback listener;
    public final SSOLoginTypeDetail loginTypeDetail;
    public String nonce;
    /**
     * The value "none" selects the hidden WebView path in loadAuthorizationPage and keeps
     * onAuthorizationResult from showing progress; any other value uses the visible
     * AuthorizationDialog.
     */
    public final String prompt;
    public AuthorizationDialog expandableLayout;
    /**
     * Stored by onAuthorizationResult so that onLoginSuccess can pass on its service URL.
     */
    public AuthorizationResult authResult;
    public LegacyWebHelper webViewHelper;
    public FragmentActivity activity;

    public AuthorizationFlow(FragmentActivity activity, LoginCallback loginCallback, String prompt, SSOLoginTypeDetail SSOLoginTypeDetail) {
        this.activity = activity;
        Context context = activity.getApplicationContext();
        this.appContext = context;
        this.listener = loginCallback;
        this.prompt = prompt;
        this.loginTypeDetail = SSOLoginTypeDetail;
    }

    /**
     * When YJLoginManager's field a is empty, shared data is fetched first and a non-empty
     * fidoLogList is copied into a. The page is loaded afterwards either way, even when no shared data arrives.
     */
    public final void startAuthorization() {
        if (TextUtils.isEmpty(YJLoginManager.getInstance().a)) {
            // The fetch is asynchronous, so the page is loaded from the callback once shared data,
            // or null, arrives.
            new SharedDataFetcher(this.appContext).start(new SharedDataCallback() {
                @Override
                public final void onSharedData(SharedData sharedData) {
                    if (sharedData != null && !TextUtils.isEmpty(sharedData.fidoLogList)) {
                        YJLoginManager.getInstance().a = sharedData.fidoLogList;
                    }
                    AuthorizationFlow authorizationFlow = AuthorizationFlow.this;
                    String prompt = authorizationFlow.prompt;
                    String nonce = authorizationFlow.nonce;
                    SSOLoginTypeDetail loginTypeDetail = authorizationFlow.loginTypeDetail;
                    // Builds the same URI as the else branch, from values read only after the
                    // fetch has finished.
                    authorizationFlow.loadAuthorizationPage(AuthorizationUris.build(prompt, loginTypeDetail, nonce, 120));
                }
            }, 0);
        } else {
            String nonce = this.nonce;
            String prompt = this.prompt;
            SSOLoginTypeDetail loginTypeDetail = this.loginTypeDetail;
            loadAuthorizationPage(AuthorizationUris.build(prompt, loginTypeDetail, nonce, 120));
        }
    }

    public final void loadAuthorizationPage(Uri uri) {
        // With prompt "none" the page loads in a WebView set to GONE (visibility 8), so the login
        // runs without showing anything; the LoginWebViewClient reports to the helper's callback,
        // which is this flow.
        if ("none".equals(this.prompt)) {
            LegacyWebHelper webHelper = new LegacyWebHelper(this);
            this.webViewHelper = webHelper;
            FragmentActivity activity = this.activity;
            activity.setContentView(R.layout.appsso_webview_authorization);
            LoginWebViewClient webClient = new LoginWebViewClient(webHelper.callback);
            WebView webView = (WebView) activity.findViewById(R.id.appsso_webview_authorization);
            // A layout without the WebView ends the flow at once as an authorization error with a
            // null message.
            if (webView == null) {
                ((AuthorizationFlow) webHelper.callback).onAuthorizationError(null);
            } else {
                webView.setWebViewClient(webClient);
                webView.setWebChromeClient(new WebChromeClient());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.clearCache(true);
                webView.getSettings().setUserAgentString(UserAgents.userAgent(activity));
                webView.setVisibility(8);
                webView.loadUrl(uri.toString());
            }
        } else {
            // The visible path hides the progress indicator before loading, because the page
            // itself is shown to the user.
            LoginCallback loginCallback = this.listener;
            if (loginCallback != null) loginCallback.hideProgress();
            AuthorizationDialog expandableLayout = new AuthorizationDialog(this.activity);
            this.expandableLayout = expandableLayout;
            expandableLayout.callback = this;
            expandableLayout.activity.setContentView(R.layout.appsso_webview_authorization);
            expandableLayout.loginManager = YJLoginManager.getInstance();
            expandableLayout.finished = false;
            uri.toString();
            WebView webView = (WebView) expandableLayout.activity.findViewById(R.id.appsso_webview_authorization);
            expandableLayout.webView = webView;
            if (webView != null) {
                AppUtils.enableCookies(webView);
                LinearLayoutWithListener layout = (LinearLayoutWithListener) expandableLayout.activity.findViewById(R.id.appsso_expandable_layout);
                expandableLayout.rotateLayout = layout;
                // Setup continues only when both the WebView and the rotate-aware layout are
                // found; the 130 passed to requestFocus is View.FOCUS_DOWN.
                if (layout != null) {
                    layout.setRotateListener(new DialogRotateListener(expandableLayout));
                    AppUtils.enableCookies(expandableLayout.webView);
                    expandableLayout.webView.resumeTimers();
                    expandableLayout.webView.requestFocus(130);
                    expandableLayout.webView.getSettings().setUseWideViewPort(false);
                    expandableLayout.webView.setScrollBarStyle(0);
                    expandableLayout.webView.getSettings().setBuiltInZoomControls(false);
                    expandableLayout.webView.getSettings().setSaveFormData(false);
                    expandableLayout.webView.getSettings().setDomStorageEnabled(true);
                    expandableLayout.webView.setWebViewClient(new DialogWebViewClient(expandableLayout));
                    expandableLayout.webView.setWebChromeClient(new DialogChromeClient(expandableLayout));
                    expandableLayout.webView.getSettings().setUserAgentString(UserAgents.userAgent(expandableLayout.activity));
                    expandableLayout.webView.getSettings().setJavaScriptEnabled(true);
                    expandableLayout.webView.clearCache(true);
                    expandableLayout.webView.requestFocus(130);
                    expandableLayout.webView.getSettings().setUseWideViewPort(false);
                    expandableLayout.webView.loadUrl(uri.toString());
                    return;
                }
            }
            // Reached when either view is missing; the dialog reports the load failure with a null
            // message.
            expandableLayout.onLoadFailed(null);
        }
    }

    /**
     * Detaches the helper first so it sends no more events here, reports a YJLoginException
     * carrying str (null when a view was missing), then drops the listener and the activity.
     */
    public final void onAuthorizationError(String str) {
        LegacyWebHelper legacyWebHelper = this.webViewHelper;
        if (legacyWebHelper != null) legacyWebHelper.callback = null;
        YJLoginException yJLoginException = new YJLoginException(str, "failed to authorization.");
        LoginCallback loginCallback = this.listener;
        if (loginCallback != null) loginCallback.onLoginError(yJLoginException);
        this.listener = null;
        this.activity = null;
    }

    /**
     * The token step stored the new account: the listener hears it through onMessage, with the
     * service URL of the authorization result.
     */
    public final void onLoginSuccess() {
        LoginCallback loginCallback = this.listener;
        if (loginCallback != null) {
            loginCallback.onMessage(this.authResult != null ? this.authResult.getServiceUrl() : null);
        }
        this.listener = null;
        this.activity = null;
    }

    /**
     * Receives the authorization response from either web path and exchanges it for tokens through
     * a loader.
     */
    public final void onAuthorizationResult(AuthorizationResult authorizationResult) {
        LegacyWebHelper legacyWebHelper = this.webViewHelper;
        if (legacyWebHelper != null) legacyWebHelper.callback = null;
        // Only the visible flow shows progress while tokens are fetched; the silent "none" flow
        // stays without any UI.
        if (!"none".equals(this.prompt)) {
            LoginCallback loginCallback = this.listener;
            if (loginCallback != null) loginCallback.showProgress();
        }
        // Must be stored before the loader starts, because onLoginSuccess reads the service URL
        // from it.
        this.authResult = authorizationResult;
        Bundle bundle = new Bundle();
        String nonce;
        // The nonce sent to the token step comes from ViewFinder's static field, read under the
        // class lock, not from this.nonce.
        synchronized (ViewFinder.class) {
            nonce = ViewFinder.nonce;
        }
        bundle.putString("nonce", nonce);
        bundle.putString("code", this.authResult.getCode());
        bundle.putString("id_token", this.authResult.getIdToken());
        TokenCallback tokenCallback = new TokenCallback(this.appContext, this);
        // restartLoader with id 0 replaces any earlier loader that has the same id, so a repeated
        // result starts a fresh token request; TokenCallback gets this flow as its ResultReceiver.
        androidx.loader.app.LoaderManager.getInstance(this.activity).restartLoader(0, bundle, tokenCallback);
    }
}
