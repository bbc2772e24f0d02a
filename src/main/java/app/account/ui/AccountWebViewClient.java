/*
 * Intercepts navigation in an account-management web view. Login URLs start a refresh-token
 * activity for request code 100, passing the decoded ".done" parameter as the return URL. After
 * the first page has finished and lastUrl is set, any different http or https URL opens in an
 * external viewer instead of the web view. Every SSL error cancels the load.
 */
package app.account.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import kotlin.text.StringsKt;
import app.url.UrlQuery;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.AccountManagementWebActivity;
import jp.co.weltalin.yconnect.sso.IssueRefreshTokenActivity;

public final class AccountWebViewClient extends WebViewClient {

    /**
     * Set only by the first onPageFinished. Until then, every non-login URL loads inside the web
     * view.
     */
    public String lastUrl;
    public final AccountManagementWebActivity activity;

    public AccountWebViewClient(AccountManagementWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        int resultCode = YJLoginManager.c;
        // Login pages start the refresh token flow
        if (new UrlQuery(url).isLoginUrl()) {
            AccountManagementWebActivity activity = this.activity;

            Context context = activity.getApplicationContext();
            String doneUrl = null;
            String key = ".done";
            HashMap query = new UrlQuery(url).params;
            // A decode failure, from an unsupported charset or a malformed percent escape, leaves
            // doneUrl null, and the intent is still built with it.
            String doneUrlParam = (String) query.get(key);
            if (doneUrlParam != null) {
                try {
                    doneUrl = URLDecoder.decode(doneUrlParam, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                } catch (IllegalArgumentException e) {
                }

            }

            Intent intent = IssueRefreshTokenActivity.createIntent(context, doneUrl, true, true, "login", false);
            activity.startActivityForResult(intent, 100);
            // Returning true keeps the web view from loading the login page itself.
            return true;
        }

        String lastUrl = this.lastUrl;
        // The URL equal to lastUrl stays in the web view, and non-http schemes fall through to the
        // default handling.
        if (lastUrl != null && !lastUrl.equals(url)) {
            // Other web pages open outside the web view
            if (StringsKt.startsWith(url, "http:", false) || StringsKt.startsWith(url, "https:", false)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                this.activity.startActivity(intent);
                return true;
            }
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.lastUrl == null) {
            this.lastUrl = url;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
