/*
 * Shows the account choice for a deep-link login as a local HTML page in a WebView and returns
 * that choice to the calling activity. The page is built from the SDK stylesheet and the two
 * aliases in the intent. Each button raises a JavaScript alert, and onJsAlert turns its message
 * into a RESULT_OK reply carrying id src_alias with yid_src, or dst_alias with yid_dst. If the
 * stylesheet can't be read, the activity replies RESULT_CANCELED instead. An optional
 * StatusBarColor extra is applied in onResume.
 */
package jp.co.weltalin.yconnect.sso.deeplink;

import app.core.CodeUtils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.PartnerUtils;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.yconnect.sso.CustomizeViewInfo;

import app.tracking.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public class ShowUserSelectViewActivity extends AppCompatActivity {
    public WebView webView;
    public String statusBarColor;

    /**
     * Guards against a second reply: only the first button press sets a result and finishes, even
     * if more alerts arrive before the activity closes.
     */
    public boolean resultSent = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBarColor = getIntent().getStringExtra("StatusBarColor");

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.appsso_webview_show_promotion_view);
        Bundle bundle = getIntent().getExtras();
        CustomizeViewInfo customizeViewInfo = (CustomizeViewInfo) bundle.getSerializable("customViewInfo");
        if (customizeViewInfo == null) {
            customizeViewInfo = new CustomizeViewInfo();
        }
        int visibilityFlag = this.getWindow().getDecorView().getSystemUiVisibility();
        // Clearing the light-status-bar flag switches the status bar icons back to light ones.
        visibilityFlag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        this.getWindow().getDecorView().setSystemUiVisibility(visibilityFlag);

        try {
            String html = buildSelectPage(bundle);
            loadHtmlContent(html);
        } catch (IOException e) {
            // An empty extras Bundle with RESULT_CANCELED reaches DeepLinkLoginActivity's
            // cancelled branch, which logs out.
            Bundle returnBundle = new Bundle();
            Intent intent = new Intent();
            intent.putExtras(returnBundle);
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    /**
     * The choice between the two accounts, styled by the SDK's stylesheet: each button raises the
     * alert that onJsAlert answers.
     */
    public final String buildSelectPage(Bundle bundle) throws IOException {
        // Aliases are HTML-escaped so they render as text, for example a<b becomes a&lt;b; a
        // missing alias shows as the text null because of String.valueOf.
        String css = PartnerUtils.readRawResource(getApplicationContext(), R.raw.appsso_style);
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"><style>" + css + "</style></head><body>"
                + "<p>ログインするアカウントを選んでください</p>"
                + "<button onclick=\"alert('login_src')\">" + TextUtils.htmlEncode(String.valueOf(bundle.getString("alias_src"))) + "</button>"
                + "<button onclick=\"alert('login_dst')\">" + TextUtils.htmlEncode(String.valueOf(bundle.getString("alias_dst"))) + "</button>"
                + "</body></html>";
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (statusBarColor != null && !statusBarColor.isEmpty()) {
            String color = statusBarColor;
            Intrinsics.checkNotNullParameter(color, "color");
            Window window = getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "activity.window");
            // Integer.MIN_VALUE is the 0x80000000 bit, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which
            // the window needs for setStatusBarColor to take effect.
            window.addFlags(Integer.MIN_VALUE);
            // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on anything else.
            window.setStatusBarColor(Color.parseColor(color));
        }
        if (webView != null) {
            // resumeTimers acts on all WebViews in the process, not only this one.
            webView.resumeTimers();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(11)
    public final void loadHtmlContent(String html) {
        WebViewClient webViewClient = new WebViewClient();
        webView = (WebView) findViewById(R.id.webview_show_promotion_view);
        // Without the layout's WebView nothing can be shown; finishing without setResult gives the
        // caller RESULT_CANCELED.
        if (webView == null) {
            finish();
            return;
        }

        AppUtils.enableCookies(webView);

        // キャッシュの破棄
        webView.clearCache(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // 遷移動作に関するイベントのリスナーを登録
        webView.setWebViewClient(webViewClient);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public final boolean onJsAlert(WebView view, final String url, final String message, final JsResult result) {
                // Alerts are the page's only way to report a click; any other message is simply
                // dismissed.
                if (message.equals("login_src")) {
                    if (!resultSent) {
                        resultSent = true;
                        Bundle bundle = CodeUtils.createStringBundle("id", "src_alias");
                        Intent intent = getIntent();
                        if (null != intent) {
                            bundle.putString("yid_src", intent.getStringExtra("yid_src"));
                        }
                        Intent responseIntent = new Intent();
                        responseIntent.putExtras(bundle);
                        setResult(RESULT_OK, responseIntent);
                        finish();
                    }
                } else if (message.equals("login_dst")) {
                    if (!resultSent) {
                        resultSent = true;
                        Bundle bundle = CodeUtils.createStringBundle("id", "dst_alias");
                        Intent intent = getIntent();
                        if (null != intent) {
                            bundle.putString("yid_dst", intent.getStringExtra("yid_dst"));
                        }
                        Intent responseIntent = new Intent();
                        responseIntent.putExtras(bundle);
                        setResult(RESULT_OK, responseIntent);
                        finish();
                    }
                }
                // Confirming the JsResult and returning true suppresses the alert dialog and lets
                // the page's script continue.
                result.confirm();
                return true;
            }
        });

        // JavaScriptの許可
        webView.getSettings().setJavaScriptEnabled(true);
        webView.resumeTimers();

        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }
}
