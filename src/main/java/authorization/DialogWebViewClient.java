/*
 * Forwards the authorization WebView's events to AuthorizationDialog: URL loads go to onRedirect,
 * whose true answer keeps the WebView from loading that URL, and page errors become a
 * network_error report.
 */
package authorization;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client of the authorization page: hands the redirect to the dialog.
 */
public final class DialogWebViewClient extends WebViewClient {
    public final AuthorizationDialog dialog;

    public DialogWebViewClient(AuthorizationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return dialog.onRedirect(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        dialog.onLoadFailed("network_error");
    }
}
