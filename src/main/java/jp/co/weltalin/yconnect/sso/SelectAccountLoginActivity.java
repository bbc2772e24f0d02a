/*
 * Lets the user pick another account through an authorization flow of type LOGIN_ANOTHER_ACCOUNT
 * with the "select_account" value, started in onPostCreate. A message from the flow sets RESULT_OK
 * before finishing, so the launching screen's onActivityResult sees success; errors and cancels do
 * not set a result here.
 */
package jp.co.weltalin.yconnect.sso;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import app.account.ui.AuthorizationFlow;
import app.account.ui.BaseLoginActivity;
import authorization.AuthorizationDialog;

public class SelectAccountLoginActivity extends BaseLoginActivity {
    public AuthorizationFlow loginHelper;

    @Override
    public final void onMessage(String message) {
        setResult(RESULT_OK);
        // The message is passed on to finishLogin; its last two flags match onLoginCanceled.
        finishLogin(message, true, true);
    }

    @Override
    public final void onLoginError(YJLoginException exception) {
        finishLogin(null, true, false);
    }

    @Override
    public final void onLoginCanceled() {
        finishLogin(null, true, true);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // loginHelper is assigned in onPostCreate, and this method reads it without checking for
        // null.
        AuthorizationDialog expandableLayout = loginHelper.expandableLayout;
        WebView webView = null;

        if (expandableLayout != null) {
            webView = expandableLayout.webView;
        }

        // The back key is consumed only while the flow's web view can go back.
        if (webView != null && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        loginHelper = new AuthorizationFlow(
            this,
            this,
            "select_account",
            SSOLoginTypeDetail.LOGIN_ANOTHER_ACCOUNT
        );
        // The service URL extra is stored as the flow's nonce; it is null when the extra is
        // absent.
        loginHelper.nonce = getIntent().getStringExtra("jp.co.weltalin.yconnect.EXTRA_SERVICE_URL");
        // The nonce must be set before this call, because authorization starts right away.
        loginHelper.startAuthorization();
    }

    @Override
    public final SSOLoginTypeDetail getLoginTypeDetail() {
        return SSOLoginTypeDetail.LOGIN_ANOTHER_ACCOUNT;
    }
}
