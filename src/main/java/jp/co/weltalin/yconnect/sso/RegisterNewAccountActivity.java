/*
 * Opens the account sign-up page inside the login flow. The sign-up page is loaded at once when
 * YJLoginManager already has a session id. Otherwise shared login data is fetched first, a
 * non-empty snonce is copied in as the session id, and the page is loaded either way. Errors and
 * cancels both end through finishLogin and differ only in its last flag. The back key steps back
 * inside the flow's web view while it has history.
 */
package jp.co.weltalin.yconnect.sso;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import app.account.ui.AuthorizationFlow;
import app.account.ui.BaseLoginActivity;
import jp.co.weltalin.android.yas.core.AuthorizationUris;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sdk.SharedData;
import app.sharedata.SharedDataCallback;
import app.sharedata.SharedDataFetcher;
import authorization.AuthorizationDialog;

public class RegisterNewAccountActivity extends BaseLoginActivity {
    public AuthorizationFlow loginHelper;

    /**
     * Builds the sign-up URI with the authorization URI for REQUEST_LOGIN carried in ".last" as
     * one percent-encoded query value.
     */
    public static Uri buildSignupUri() {
        String externalServiceParam = AuthorizationUris.build("", SSOLoginTypeDetail.REQUEST_LOGIN, null, 124).toString();
        Uri.Builder builder = new Uri.Builder();
        // Only the scheme, authority and path of this URL are copied, so the query built below is
        // the whole query.
        Uri uri = Uri.parse("https://account.edit.weltalin.co.jp/signup");

        builder.scheme(uri.getScheme());
        builder.authority(uri.getAuthority());
        builder.path(uri.getPath());
        builder.appendQueryParameter(".src", "yconnectv2");
        builder.appendQueryParameter(".last", externalServiceParam);
        builder.appendQueryParameter(".display", "inapp");
        // The client id is read from the YJLoginManager singleton each time the URI is built.
        builder.appendQueryParameter("ckey", YJLoginManager.getInstance().getClientId());

        return builder.build();
    }

    @Override
    public final void onLoginError(YJLoginException e) {
        // Same call as onLoginCanceled except for the last argument, false here and true there.
        finishLogin(null, true, false);
    }

    @Override
    public final void onLoginCanceled() {
        finishLogin(null, true, true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YJLoginManager loginManager = YJLoginManager.getInstance();

        // A session id from an earlier login lets the page load without waiting for shared data.
        if (!TextUtils.isEmpty(loginManager.sessionId)) {
            loginHelper = new AuthorizationFlow(
                this,
                this,
                "",
                SSOLoginTypeDetail.REQUEST_LOGIN
            );
            loginHelper.loadAuthorizationPage(buildSignupUri());
        } else {
            new SharedDataFetcher(getApplicationContext()).start(
                new SharedDataCallback() {
                    @Override
                    public final void onSharedData(SharedData sharedData) {
                        // With no data or an empty snonce the session id stays unset, but the page
                        // still loads below.
                        if (sharedData != null && !TextUtils.isEmpty(sharedData.snonce)) {
                            YJLoginManager loginManager = YJLoginManager.getInstance();
                            loginManager.sessionId = sharedData.snonce;
                        }

                        // loginHelper stays null until this answer arrives, which is why onKeyUp
                        // checks it.
                        loginHelper = new AuthorizationFlow(
                            RegisterNewAccountActivity.this,
                            RegisterNewAccountActivity.this,
                            "",
                            SSOLoginTypeDetail.REQUEST_LOGIN
                        );
                        loginHelper.loadAuthorizationPage(buildSignupUri());
                    }
                },
                0
            );
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (loginHelper != null) {
            // expandableLayout and its web view can both be null before the page is shown.
            AuthorizationDialog expandableLayout = loginHelper.expandableLayout;
            WebView webView = null;

            if (expandableLayout != null) {
                webView = expandableLayout.webView;
            }

            // The back key is consumed only while the web view has history; otherwise the default
            // handling runs.
            if (webView != null && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final SSOLoginTypeDetail getLoginTypeDetail() {
        return SSOLoginTypeDetail.REQUEST_LOGIN;
    }
}
