/*
 * Shows a login promotion page built from a raw HTML template whose "%key" placeholders are filled
 * from the launching intent's text extras. Page alerts drive the outcome: "login" opens
 * PromotionLoginActivity with request code 1000, whose return closes this screen, and "skip"
 * closes it directly. Because both share loginStarted, only the first of them acts. Loading the
 * page also stores the current time in milliseconds under login_promotion_dialog_display_time in
 * the YconnectAppLoginData preferences.
 */
package jp.co.weltalin.yconnect.sso;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.PartnerUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.m_2;

import java.io.IOException;
import java.util.ArrayList;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.ult.YConnectUlt;
import app.tracking.AppUtils;

public class ShowPromotionViewActivity extends AppCompatActivity {
    public static final int RESULT_NONE = 0;
    public WebView webView;
    public String htmlContent;
    public YJLoginManager loginManager;
    /**
     * Set by whichever of "login" and "skip" arrives first; later alerts are then ignored.
     */
    public boolean loginStarted = false;
    /**
     * Read from the "StatusBarColor" extra and applied in onResume.
     */
    public String statusBarColor;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only PromotionLoginActivity is started with 1000, so its return ends the promotion.
        if (requestCode == 1000) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appsso_webview_show_promotion_view);
        statusBarColor = getIntent().getStringExtra("StatusBarColor");
        loginManager = YJLoginManager.getInstance();

        if (loginManager.getNotification() != null) {
            boolean isTracked = YJLoginManager.hasValidSession(this);
            YConnectUlt.buildBaseParams("promotion", isTracked);
            ArrayList<m_2> navList = new ArrayList<>();
            m_2 nav = new m_2("nav");
            nav.b("skip", "0");
            navList.add(nav);
            m_2 content = new m_2("contents");
            content.b("login", "0");
            navList.add(content);
            loginManager.getNotification().getClass();
        }

        Bundle extras = getIntent().getExtras();

        if ((CustomizeViewInfo) extras.getSerializable("customViewInfo") == null) {
            new CustomizeViewInfo();
        }

        // Clearing the light-status-bar flag makes the system draw light status bar icons.
        int visibility = getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(visibility);

        try {
            Context applicationContext = getApplicationContext();
            // If the template cannot be read, the activity closes without showing anything.
            htmlContent = fillTemplate(PartnerUtils.readRawResource(applicationContext, R.raw.appsso_login_promotion), extras);
            loadPromotionPage();
        } catch (IOException e) {
            finish();
        }
    }

    /** Replaces each "%key" of the template with the extra's text value of that key. */
    public static String fillTemplate(String template, Bundle extras) {
        String html = template;
        // Keys follow the bundle's iteration order, and the replacement is literal, not regex. If
        // keys "title" and "title2" both exist and "title" comes first, "%title" also matches the
        // start of "%title2" and leaves a stray "2".
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Non-text extras, such as numbers or the serialized customViewInfo, leave their
            // placeholders unchanged.
            if (value instanceof String) {
                html = html.replace("%" + key, (String) value);
            }
        }
        return html;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume, so the color is applied again after the login screen returns.
        if (statusBarColor != null && !statusBarColor.isEmpty()) {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(Color.parseColor(statusBarColor));
        }

        if (webView != null) {
            webView.resumeTimers();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(11)
    public final void loadPromotionPage() {
        WebViewClient client = new WebViewClient();
        webView = (WebView) findViewById(R.id.webview_show_promotion_view);
        if (webView == null) {
            finish();
            return;
        }
        AppUtils.enableCookies(webView);
        webView.clearCache(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if (message.equals("login")) {
                    // The same flag guards both branches, so a "skip" after "login" does nothing.
                    if (!loginStarted) {
                        loginStarted = true;

                        if (loginManager.getNotification() != null) {
                            loginManager.getNotification().getClass();
                        }

                        YJLoginManager.getInstance().getClass();
                        startActivityForResult(
                            new Intent(ShowPromotionViewActivity.this, PromotionLoginActivity.class),
                            1000
                        );
                    }
                } else if (message.equals("skip")) {
                    if (!loginStarted) {
                        loginStarted = true;

                        if (loginManager.getNotification() != null) {
                            loginManager.getNotification().getClass();
                        }

                        finish();
                    }
                }

                // Every alert is confirmed, including unknown ones, so the page never waits and no
                // dialog appears.
                result.confirm();
                return true;
            }
        });
        webView.resumeTimers();
        webView.getSettings().setJavaScriptEnabled(true);
        // The asset base URL lets relative links in the template resolve to the app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/", htmlContent, "text/html", "utf-8", null);

        // The timestamp is written each time the page is loaded; apply() stores it in the
        // background.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("YconnectAppLoginData", MODE_PRIVATE);
        String now = String.valueOf(System.currentTimeMillis());
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("login_promotion_dialog_display_time", now);
        editor.apply();
    }
}
