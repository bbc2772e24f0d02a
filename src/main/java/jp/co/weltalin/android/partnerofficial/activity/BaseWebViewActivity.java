/*
 * Base for screens that host a WebView. setupWebView stores the view, progress bar and back
 * callback, and configures JavaScript, DOM storage, the user agent and third-party cookies. It
 * must run before loadUrlWithHeaders, which loads nothing while webView is null. The inner clients
 * read these shared fields: the chrome client drives the bar's progress, and the page client shows
 * and hides the bar and enables the back callback only while the page has history. onDestroy tears
 * the WebView down and removes the callback.
 */
package jp.co.weltalin.android.partnerofficial.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.PartnerUtils;

import app.handlers.SearchTabRedirectActivity;
import app.photo.LoginUrlPatterns;
import app.recyclerview.LinkWebViewClient;

import java.util.HashMap;

import useragent.UserAgents;

import jp.co.weltalin.android.customlog.CustomLogEICookieManager;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;

/**
 * ファイル名：BaseWebViewActivity.java
 * Web Vie画面の基底クラス。
 */
public abstract class BaseWebViewActivity extends SearchTabRedirectActivity {

    public WebView webView;
    public ProgressBar progressBar;
    public OnBackPressedCallback backPressedDispatcher;

    /**
     * Both clients are inner classes, so they reach the progress bar and the back callback through
     * the fields set here.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView(
            PageLoadWebViewClient webViewClient,
            ProgressWebChromeClient webChromeClient,
            WebView webView,
            ProgressBar progressBar,
            OnBackPressedCallback webViewGoBackHandler
    ) {
        this.webView = webView;
        this.progressBar = progressBar;

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        // User-Agent設定
        // 既存のものにYJApp-ANDROIDが含まれなければ追加する
        final String ua = webView.getSettings().getUserAgentString();
        // The current agent is kept as is when it already contains YJApp-ANDROID; otherwise
        // UserAgents.appInfo() is appended after a space.
        webView.getSettings().setUserAgentString(
                ua.contains("YJApp-ANDROID") ? ua : ua + " " + UserAgents.appInfo());

        // WebView内のCookie設定
        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are accepted for this WebView only.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        this.backPressedDispatcher = webViewGoBackHandler;
    }
    public final void loadUrlWithHeaders(String url) {


        HashMap<String, String> header = new HashMap<>();
        String host = Uri.parse(url).getHost();
        // The extra header is sent only when the URL's host matches the login pattern. Other hosts
        // load with an empty header map.
        if (LoginUrlPatterns.loginUrlPattern.matcher(host).matches()) {
            header.put("X-YahooJ-InApp-WebView-Access",
                    PartnerUtils.getFormattedString(2131821956,
                            "android",
                            "YOUR_YAHOO_CLIENT_ID",
                            PartnerApplication.getVersionName(),
                            "true"));
        }
        // Skipped silently when setupWebView has not been called.
        if(webView != null) {
            webView.loadUrl(url, header);
    }
    }


    public class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            ProgressBar progressBar = BaseWebViewActivity.this.progressBar;
            // newProgress is the WebView's load percentage, from 0 to 100.
            if (progressBar != null) progressBar.setProgress(newProgress);
        }
    }

    public class PageLoadWebViewClient extends LinkWebViewClient{

        public PageLoadWebViewClient(Context context) {
            super(context);
        }

        @Override
        public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            OnBackPressedCallback dispatcher = BaseWebViewActivity.this.backPressedDispatcher;
            if (dispatcher == null || view == null) return;
            // The caller's back callback stays enabled only while the WebView has history to go
            // back to. On the first page it is disabled, so back presses go to the next handler.
            dispatcher.setEnabled(view.canGoBack());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            View progressBar = BaseWebViewActivity.this.progressBar;
            if (progressBar != null) progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView webview, String url, Bitmap favicon) {
            super.onPageStarted(webview, url, favicon);
            View progressBar = BaseWebViewActivity.this.progressBar;
            // The bar is shown when a page starts loading and hidden again in onPageFinished.
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every WebView screen starts the EI cookie sync right after the base activity setup.
        super.onCreate(savedInstanceState);

        // EIクッキーの同期を開始
        new CustomLogEICookieManager(BaseWebViewActivity.this).startEICookieSync();
    }

    @Override
    public final void onDestroy() {
        // Loading is stopped, data cleared and both clients detached before destroy, so late
        // callbacks no longer reach this activity's fields.
        WebView webview = webView;
        if (webview != null) {
            webview.stopLoading();
            // メモリ解放関連
            webview.clearCache(true);
            webview.clearFormData();
            webview.clearHistory();
            webview.clearView();
            webview.setWebChromeClient(null);
            webview.setWebViewClient(null);
            webview.removeAllViews();
            webview.destroy();
        }

        OnBackPressedCallback dispatcher = backPressedDispatcher;
        if (dispatcher != null) {
            // Removes the back callback from its dispatcher so it does not outlive the activity.
            dispatcher.remove();
        }

        // super runs last, after the WebView has been torn down.
        super.onDestroy();
    }
}
