/*
 * Tries a zero-tap login when the launching intent carries both token and snonce extras, and
 * otherwise starts an interactive AuthorizationFlow at once. ZeroTapLoginTask reports back through
 * onZeroTapStart or onZeroTapError, and each of these calls startLogin with a different prompt.
 * The latest flow is kept in loginTask so that onKeyUp and onDestroy can reach the WebView of its
 * dialog.
 */
package jp.co.weltalin.yconnect.sso;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import jp.co.weltalin.yconnect.sdk.R;
import jp.co.weltalin.yconnect.YJLoginManager;

import app.account.ui.AuthorizationFlow;
import app.account.ui.BaseLoginActivity;

import authorization.AuthorizationDialog;

import zerotap.ZeroTapLoginTask;
import zerotap.ZeroTapLoginListener;

public class OneTapLoginActivity extends BaseLoginActivity implements ZeroTapLoginListener {
  public AuthorizationFlow loginTask;

  @Override
  public final void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    getApplicationContext();

    // ゼロサインログインを実行します
    ZeroTapLoginTask loginManager = new ZeroTapLoginTask();
    Intent intent = getIntent();
    // extrasからtokenとsnonceを取得
    String token = intent.getStringExtra("token");
    String snonce = intent.getStringExtra("snonce");

    if(snonce != null && token != null) {
        // The snonce is stored as the session id on the login manager singleton before the
        // zero-tap task starts.
        YJLoginManager.getInstance().sessionId = snonce;
        loginManager.listener = this;
        loginManager.login(this, token, snonce, getLoginTypeDetail());
    } else {
        startLogin("");
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    AuthorizationFlow task = loginTask;
    AuthorizationDialog controller;
    WebView webView;
    // Any link in the task, dialog and WebView chain may be null; a gap anywhere means there is
    // nothing to tear down.
    if (task != null && (controller = task.expandableLayout) != null) {
      webView = controller.webView;
    } else {
      webView = null;
    }
    if (webView == null) {
      return;
    }
    ViewGroup parent = (ViewGroup) webView.getParent();
    if (parent != null) {
      // The WebView is detached from its parent before it is destroyed, so the view hierarchy no
      // longer holds it.
      parent.removeView(webView);
    }
    webView.stopLoading();
    webView.clearCache(true);
    webView.clearFormData();
    webView.clearHistory();
    webView.setWebChromeClient(null);
    webView.setWebViewClient(null);
    webView.destroy();
  }

  @Override
  public final void onZeroTapError(String descripition) {
    // ゼロサイン的に失敗でもなんでもログインはする。エラーメッセージを出す
    Toast.makeText(this, "ログインできませんでした", Toast.LENGTH_LONG).show();
    startLogin("");
  }

  @Override
  public final void onZeroTapStart() {
    // With the login cookies issued, the login runs with prompt "none".
    startLogin("none");
  }

  @Override
  public final void onLoginError(YJLoginException exception) {
    // Only interaction_required restarts login, with an empty prompt; any other error finishes the
    // activity.
    if("interaction_required".equals(exception.errorCode)){
      startLogin("");
      return;
    }
    finishLogin(null, true, false);
  }

  @Override
  public final void onLoginCanceled() {
    finishLogin(null, true, true);
  }

  @Override
  public SSOLoginTypeDetail getLoginTypeDetail() {
    return SSOLoginTypeDetail.REQUEST_LOGIN;
  }

  public final void startLogin(String prompt) {
    // Replaces any earlier flow, so onDestroy and onKeyUp only ever see the WebView of the most
    // recent one.
    loginTask = new AuthorizationFlow(this, this, prompt, getLoginTypeDetail());
    loginTask.startAuthorization();
  }

  @Override
  public final boolean onKeyUp(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      AuthorizationFlow task = loginTask;
      AuthorizationDialog controller;
      WebView webView;
      if (task != null && (controller = task.expandableLayout) != null) {
        webView = controller.webView;
      } else {
        webView = null;
      }
      if (webView == null) {
        // Without a WebView, the back release is reported as unhandled and super.onKeyUp is not
        // called.
        return false;
      }
      if (webView.canGoBack()) {
        View neworkErrorView = findViewById(R.id.appsso_webview_network_error);
        // While the network-error view is showing, back closes the activity instead of going back
        // in page history.
        if(null != neworkErrorView && neworkErrorView.getVisibility() == View.VISIBLE) {
          finish();
        } else {
          webView.goBack();
        }
        return true;
      }
    }
    // Reached for all other keys, and for back when the WebView has no history left.
    return super.onKeyUp(keyCode, event);
  }
}
