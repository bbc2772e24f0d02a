/*
 * Checks each URL the deletion web view loads, in a fixed order: finishing activity, reload
 * pattern, login, signup, logout, then the completion page. It shares state with DeleteIdActivity:
 * webView, progressBar, blockLoginDialogInfo and the loginDone flag. The completion step sets
 * loginDone, which stops the completion URL from logging out twice. The progress bar is shown in
 * onPageStarted and hidden on finish or SSL error. Main-frame load errors show the activity's
 * error dialog, and activities started here use request code 0.
 */
package app.account.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import account.storage.AccountStorage;
import app.crypto2.ViewFinder;
import kotlin.text.StringsKt;
import app.url.UrlQuery;
import auth.idtoken.IdToken;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.DeleteIdActivity;
import jp.co.weltalin.yconnect.sso.DeleteIdBlockLoginDialogInfo;
import jp.co.weltalin.yconnect.sso.ErrorDialogFragment;
import jp.co.weltalin.yconnect.sso.IssueRefreshTokenActivity;
import jp.co.weltalin.yconnect.sso.RegisterNewAccountActivity;
import jp.co.weltalin.yconnect.sso.SelectAccountLoginActivity;
import jp.co.weltalin.yconnect.sso.logout.ShowLogoutDialogActivity;

/**
 * Routes navigation in the ID deletion web view. Reload, login, signup, logout and completion URLs
 * are handled in the app. A pending blockLoginDialogInfo dialog replaces the login and logout flows.
 */
public final class DeleteIdWebViewClient extends WebViewClient {
    /**
     * The client reads and writes this activity's webView, progressBar and flags for its whole
     * life.
     */
    public final DeleteIdActivity activity;

    public DeleteIdWebViewClient(DeleteIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }

        // Parsed once up front, because the logout check further down reads its params.
        UrlQuery query111 = new UrlQuery(url);

        if (this.activity.isFinishing()) {
            // While the activity is finishing, every navigation is consumed, so no new activity or
            // reload starts.
            return true;
        }

        // URLs matching yahooUrlPattern reload the current page instead of navigating.
        if (DeleteIdActivity.yahooUrlPattern.matcher(url).matches()) {
            WebView reloadWebView = this.activity.webView;
            reloadWebView.reload();
            return true;
        }

        // Each "break showBlockDialog" jumps past this block to the code that shows blockLoginDialogInfo's dialog and
        // consumes the navigation.
        showBlockDialog:
        {
            if (query111.isLoginUrl()) {
                // While a block dialog is pending, only the support pages may open the login flow
                if (this.activity.getBlockLoginDialogInfo() != null) {
                    WebView getMethod = this.activity.webView;
                    String currentUrl = getMethod.getUrl();
                    // A null current URL counts as not being on a support page, so the block
                    // dialog is shown.
                    if (currentUrl == null) {
                        break showBlockDialog;
                    }
                    switch (currentUrl) {
                        case "https://support.yahoo-net.jp/PccLogin/s/article/H000010768":
                        case "https://support.yahoo-net.jp/SccLogin/s/article/H000010768":
                            // From either support article, the login flow goes ahead even with a
                            // block dialog pending.
                            break;
                        default:
                            break showBlockDialog;
                    }
                }

                YJLoginManager.getInstance();
                Context appContext = this.activity.getApplicationContext();
                UrlQuery urlQuery = new UrlQuery(url);
                Intent intent = null;
                if (urlQuery.isLoginUrl()) {
                    HashMap params = urlQuery.params;
                    String serviceUrl = null;
                    String encodedDone = (String) params.get(".done");
                    if (encodedDone != null) {
                        try {
                            serviceUrl = URLDecoder.decode(encodedDone, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                        }
                    }

                    // With no usable ".done", the login returns to the fixed default service URL.
                    if (serviceUrl == null) {
                        serviceUrl = "https://m.weltalin.co.jp";
                    }

                    // A ".keep" of "1" opens account selection with the service URL. Any other
                    // value, or none, issues a refresh token instead.
                    if ("1".equals((String) params.get(".keep"))) {
                        intent = new Intent(appContext, SelectAccountLoginActivity.class);
                        intent.putExtra("jp.co.weltalin.yconnect.EXTRA_SERVICE_URL", serviceUrl);
                    } else {
                        IdToken idToken = AccountStorage.getInstance().getCurrentIdToken(appContext);
                        long issuedAt;
                        if (idToken != null) {
                            issuedAt = idToken.issuedAt;
                        } else {
                            // Zero marks the case where no ID token is stored, and it forces the
                            // "login" prompt below.
                            issuedAt = 0L;
                        }

                        String encodedDoneUrl = (String) params.get(".done");
                        boolean forceLogin;
                        if (encodedDoneUrl != null) {
                            try {
                                HashMap doneQuery = UrlQuery.parseQuery(URLDecoder.decode(encodedDoneUrl, "UTF-8"));
                                // forceLogin is true when the decoded done URL has ".scrumb" equal
                                // to "0" or any ".crumb" key.
                                forceLogin = "0".equals((String) doneQuery.get(".scrumb")) || doneQuery.containsKey(".crumb");
                            } catch (UnsupportedEncodingException e) {
                                throw new RuntimeException(e.toString());
                            }
                        } else {
                            forceLogin = false;
                        }

                        // The prompt is empty only when login is not forced, a token exists, and
                        // more than 180 has passed since issue. For example, issuedAt 1000 and a
                        // current time of 1200 give 200, so the prompt is "". At 1100 the gap is
                        // 100, so the prompt is "login".
                        String prompt = !forceLogin && issuedAt != 0L && ViewFinder.currentTimeSeconds() - issuedAt > 180L ? "" : "login";
                        intent = IssueRefreshTokenActivity.createIntent(appContext, serviceUrl, false, true, prompt, true);
                    }
                }

                if (intent != null) {
                    this.activity.startActivityForResult(intent, 0);
                }
                // The navigation is consumed even if no intent was built.
                return true;
            }

            // Case-sensitive prefix match, since ignoreCase is false.
            if (StringsKt.startsWith(url, "https://account.edit.weltalin.co.jp/signup", false)) {
                YJLoginManager.getInstance();
                this.activity.startActivityForResult(new Intent(this.activity.getApplicationContext(), RegisterNewAccountActivity.class), 0);
                return true;
            }

            boolean loggedOut = false;
            if (url.contains("https://login.weltalin.co.jp/config/login?")) {
                HashMap params = query111.params;
                // A login-config URL counts as a logout when it has a "logout" key or ".lomsg"
                // equal to "1".
                loggedOut = params.containsKey("logout") || "1".equals((String) params.get(".lomsg"));
            }

            if (loggedOut) {
                // A logout whose ".done" is the completion page skips the logout dialog and falls
                // through to the completion step below, without the loginDone check.
                if (!"https://account.edit.weltalin.co.jp/delete_user/complete".equals(Uri.parse(url).getQueryParameter(".done"))) {
                    if (this.activity.getBlockLoginDialogInfo() != null) {
                        break showBlockDialog;
                    }

                    YJLoginManager.getInstance();
                    Intent intent = new Intent(this.activity.getApplicationContext(), ShowLogoutDialogActivity.class);
                    intent.putExtra("enableLoginAnotherAccount", false);
                    this.activity.startActivityForResult(intent, 0);
                    return true;
                }
            } else if (!"https://account.edit.weltalin.co.jp/delete_user/complete".equals(url) || this.activity.getLoginDone()) {
                return false;
            }

            // Deletion completed: log out once
            this.activity.setLoginDone(true);
            View getImpl = this.activity.progressBar;
            // The bar stays visible until onPageFinished or an error hides it.
            getImpl.setVisibility(View.VISIBLE);
            YJLoginManager.getInstance();
            YJLoginManager.o(this.activity, 0);
            return true;
        }

        DeleteIdBlockLoginDialogInfo info = this.activity.getBlockLoginDialogInfo();
        if (info != null) {
            // A null positiveButtonTitle is replaced with "OK" before the dialog config is built.
            String currentUrl = info.getPositiveButtonTitle();
            if (currentUrl == null) {
                currentUrl = "OK";
            }

            // Request code 1000. The negative button title is passed through and may be null.
            ErrorDialogFragment.ErrorDialogConfig buffer = new ErrorDialogFragment.ErrorDialogConfig(1000, info.getMessage(), info.getTitle(), currentUrl, info.getNegativeButtonTitle());
            FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
            ErrorDialogFragment.Companion.show(fragmentManager, "DeleteIdActivity", buffer);
        }
        // Every break into here follows a blockLoginDialogInfo != null check, and the navigation is consumed either
        // way.
        return true;
    }

    @Override
    public void onPageStarted(final WebView view, String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        View progressBar = this.activity.progressBar;
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.hideProgressBar();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (handler != null) {
            // Cancelling rejects the certificate, so the page does not load. The error dialog
            // replaces it.
            handler.cancel();
        }
        this.activity.hideProgressBar();
        this.activity.showErrorDialog();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures hide the web view and show the error dialog. Subresource errors are ignored.
        boolean mainFrame = false;
        if (request != null) {
            mainFrame = request.isForMainFrame();
        }

        if (mainFrame) {
            if (view != null) {
                // Hiding the view keeps the failed page from showing behind the error dialog.
                view.setVisibility(View.GONE);
            }

            this.activity.showErrorDialog();
        }

    }
}
