/*
 * Shows the one-tap login page for the account found in shared login data, or falls back to
 * OneTapLoginActivity when no token or user id can be read. onCreate queues progress message 1,
 * and onPostCreate starts a SharedDataFetcher whose answer arrives in onSharedData. That method
 * queues message 2, reads the raw HTML template and calls loadLoginPage, which fills the
 * placeholders and loads the page in a JavaScript-enabled WebView. Page alerts go to
 * JsAlertChromeClient, which reads and sets loginStarted and webView here. Each child started with
 * request code 1000 closes this activity when it returns.
 */
package jp.co.weltalin.yconnect.sso;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.account.ui.ProgressHandler;
import auth.idtoken.IdToken;
import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;
import jp.co.weltalin.yconnect.sdk.SharedData;
import app.sharedata.SharedDataCallback;
import app.sharedata.SharedDataFetcher;
import app.tracking.AppUtils;

public class OneTapLoginViewActivity extends AppCompatActivity implements SharedDataCallback {
    public static final int RESULT_NONE = 0;
    /**
     * Null until loadLoginPage finds the view; onKeyUp and onResume check for that.
     */
    public WebView webView;
    /**
     * Holds the raw template text first, then the filled page after loadLoginPage.
     */
    public String htmlContent;
    public YJLoginManager loginManager;
    public boolean loginStarted = false;
    /**
     * Its activity field is set in onResume and cleared in onDestroy, and onPause marks it paused,
     * so messages sent while no activity is attached wait for the flush in onResume.
     */
    public final ProgressHandler loginHandler = new ProgressHandler();
    /**
     * Read from the "StatusBarColor" extra and applied in onResume.
     */
    public String statusBarColor;

    @Override
    public final void onSharedData(SharedData data) {
        // Message 2 is queued before any branch, so it is sent on every path, including the
        // fallbacks.
        loginHandler.sendMessage(loginHandler.obtainMessage(2));
        Intent intent = null;
        // With no data or an empty token, the fallback login screen opens and this activity's
        // layout is never set.
        if (data == null || TextUtils.isEmpty(data.getAvailableToken())) {
            intent = new Intent(getApplicationContext(), OneTapLoginActivity.class);
            startActivityForResult(intent, 1000);
            return;
        }

        String availableToken = data.getAvailableToken();
        String snonce = data.snonce;
        String userId = null;
        // The token is parsed twice, once for each field; a parse failure leaves that value null
        // instead of aborting.
        try {
            IdToken idToken = new IdToken(data.getAvailableToken());
            userId = idToken.userId;
        } catch (IdTokenException ignored) {}

        String yid = null;

        try {
            IdToken idToken = new IdToken(data.getAvailableToken());
            yid = idToken.alias;
        } catch (IdTokenException ignored) {}

        // Only a parsed user id leads to the web page; without one, the same fallback as above is
        // used.
        if (userId != null) {
            loginManager = YJLoginManager.getInstance();
            setContentView(R.layout.appsso_webview_onetap_login_view);
            InputStream inputStream = getResources().openRawResource(R.raw.appsso_login_onetap);
            StringBuilder str = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String read;

            try {
                // readLine strips line ends, and each line gets "\n" back, so the text ends with a
                // newline even if the file does not.
                while ((read = br.readLine()) != null) {
                    str.append(read);
                    str.append("\n");
                }
                htmlContent = str.toString();
                inputStream.close();
                br.close();
            } catch (IOException e) {
                e.getMessage();
                return;
            }
            loadLoginPage(userId, yid, availableToken, snonce);
        } else {
            intent = new Intent(getApplicationContext(), OneTapLoginActivity.class);
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 1000 is the code used by every launch from this screen and from JsAlertChromeClient.
        if (requestCode == 1000) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBarColor = getIntent().getStringExtra("StatusBarColor");
        loginHandler.sendMessage(loginHandler.obtainMessage(1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        loginHandler.activity = null;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // When the page has no history, the back key asks the page to alert isSet, and
        // JsAlertChromeClient acts on the answer "true" or "false".
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && !webView.canGoBack()) {
            webView.loadUrl("javascript:alert(isSet)");
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        loginHandler.paused = true;
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Shared data is fetched only after creation completes; the result comes back through
        // onSharedData.
        new SharedDataFetcher(getApplicationContext()).start(this, 2);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on each resume, so the color is applied again after a child screen returns; text
        // that Color.parseColor cannot read throws IllegalArgumentException.
        if (statusBarColor != null && !statusBarColor.isEmpty()) {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(Color.parseColor(statusBarColor));
        }
        if (webView != null) {
            webView.resumeTimers();
        }

        // The activity is attached before the flush so that queued messages can reach it.
        loginHandler.activity = this;
        loginHandler.flushPendingMessages();
    }

    /**
     * Inlines a drawable as a data URI so it can be placed straight into the HTML text: it is drawn
     * at its own size (1 px where it has none) and encoded as PNG.
     */
    public final String getImageDataUri(final int resId) {
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), resId);
        // A drawable with no intrinsic size reports -1, which becomes 1 here, because createBitmap
        // rejects sizes below 1.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps the base64 on one line so it can sit inside an HTML attribute.
        return "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void loadLoginPage(String userId, String yid, String availableToken, String snonce) {
        // replaceAll reads "$" and "\" in the replacement as group syntax, so any inserted text
        // that contains them would be changed or would throw.
        htmlContent = htmlContent.replaceAll("%yid", yid);
        InputStream is = getResources().openRawResource(R.raw.appsso_style);
        String css = "";
        try {
            // available() is taken as the whole length of the resource. On an IOException css
            // stays empty and the placeholder is simply removed.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            // Decoded with the platform default charset, which is UTF-8 on Android.
            css = new String(buffer);
        } catch (IOException ignored) {
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {}
        }
        htmlContent = htmlContent.replaceAll("%css", css);
        htmlContent = htmlContent.replaceAll("%appsso_y129", getImageDataUri(R.drawable.appsso_y129));
        htmlContent = htmlContent.replaceAll("%appsso_logo", getImageDataUri(R.drawable.appsso_logo));
        // Each "_on" key is replaced before its shorter prefix. In the reverse order,
        // "%appsso_proceed" would match the start of "%appsso_proceed_on", leaving a data URI
        // followed by "_on".
        htmlContent = htmlContent.replaceAll("%appsso_proceed_on", getImageDataUri(R.drawable.appsso_proceed_on));
        htmlContent = htmlContent.replaceAll("%appsso_proceed", getImageDataUri(R.drawable.appsso_proceed));
        htmlContent = htmlContent.replaceAll("%appsso_switch_on", getImageDataUri(R.drawable.appsso_switch_on));
        htmlContent = htmlContent.replaceAll("%appsso_switch", getImageDataUri(R.drawable.appsso_switch));
        htmlContent = htmlContent.replaceAll("%appsso_delete_on", getImageDataUri(R.drawable.appsso_delete_on));
        htmlContent = htmlContent.replaceAll("%appsso_delete", getImageDataUri(R.drawable.appsso_delete));
        htmlContent = htmlContent.replaceAll("%appsso_setting_on", getImageDataUri(R.drawable.appsso_setting_on));
        htmlContent = htmlContent.replaceAll("%appsso_setting", getImageDataUri(R.drawable.appsso_setting));
        WebViewClient client = new WebViewClient();
        webView = findViewById(R.id.webview_onetap_login_view);
        // A layout without this view id closes the activity instead of showing a blank screen.
        if (webView == null) {
            finish();
            return;
        }
        AppUtils.enableCookies(webView);
        // Passing true also clears the disk cache, not only memory.
        webView.clearCache(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new JsAlertChromeClient(
            this,
            availableToken,
            snonce,
            userId
        ));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.resumeTimers();
        // The asset base URL lets relative links in the page resolve to the app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/", htmlContent, "text/html", "utf-8", null);
    }
}
