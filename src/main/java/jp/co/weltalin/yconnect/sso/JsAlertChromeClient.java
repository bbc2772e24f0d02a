/*
 * Turns JavaScript alert() calls from the one-tap login page into native actions, so the alert
 * text works as a command rather than a message shown to the user. It holds the hosting activity
 * and the token, snonce and user id read for that page. It shares the activity's loginStarted
 * flag, so "change" and "login" together launch at most one login screen.
 */
package jp.co.weltalin.yconnect.sso;

import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

public final class JsAlertChromeClient extends WebChromeClient {
    public final OneTapLoginViewActivity activity;
    public final String token;
    public final String snonce;
    public final String userId;

    public JsAlertChromeClient(
        final OneTapLoginViewActivity activity,
        final String token,
        final String snonce,
        final String userId
    ) {
        this.activity = activity;
        this.token = token;
        this.snonce = snonce;
        this.userId = userId;
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String msg, JsResult result) {
        // Any other text reaches the empty default and is only confirmed, so no alert dialog ever
        // appears.
        switch (msg) {
        case "change":
            // Without this guard, repeated taps would launch one login screen per tap.
            if (!activity.loginStarted) {
                activity.loginStarted = true;
                activity.loginManager.getClass();
                // Request code 1000 makes OneTapLoginViewActivity.onActivityResult close the view
                // when the picker returns.
                activity.startActivityForResult(
                    new Intent(activity.getApplicationContext(), SelectAccountLoginActivity.class),
                    1000
                );
            }
            break;
        case "delete":
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("確認");
            builder.setMessage("端末に保存されているログイン情報が削除されます。\nYahoo! JAPAN提供アプリでログインする際に再度IDおよびパスワードの入力が求められます。");
            // Confirming starts the clear-and-switch chain through DeleteConfirmListener;
            // cancelling goes to DeleteCancelListener.
            builder.setPositiveButton("削除する", new DeleteConfirmListener(this));
            DeleteCancelListener cancelListener = new DeleteCancelListener();
            builder.setNegativeButton("キャンセル", cancelListener);
            builder.setCancelable(true);
            AlertDialog dialog = builder.create();
            dialog.show();
            break;
        // "true" and "false" answer the back key, which asks the page to alert its isSet value:
        // true toggles the page's setting view, and false closes the activity.
        case "true":
            activity.webView.loadUrl("javascript:tglSetting()");
            break;
        case "false":
            activity.finish();
            break;
        case "login":
            if (!activity.loginStarted) {
                activity.loginStarted = true;
                Intent intent = new Intent(activity, OneTapLoginActivity.class);
                intent.putExtra("token", token);
                intent.putExtra("snonce", snonce);
                activity.startActivityForResult(intent, 1000);
                activity.finish();
            }
            break;
        default:
        }

        // Confirming releases the page's alert() call, and returning true stops WebView from
        // showing its own dialog.
        result.confirm();
        return true;
    }
}
