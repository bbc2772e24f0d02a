package authorization;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client of the hidden WebView of a prompt=none authorization: the redirect ends the flow.
 */
public final class LoginWebViewClient extends WebViewClient {
    public final WebViewCallback callback;

    public LoginWebViewClient(WebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return AuthorizationParser.dispatch(url, callback);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (callback != null) callback.onAuthorizationError("network_error");
    }
}
