package authorization;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.LinearLayoutWithListener;

/**
 * The authorization page shown in the activity's WebView. finished is set once the redirect or an
 * error has been reported, so only one result leaves.
 */
public final class AuthorizationDialog {
    public final FragmentActivity activity;
    public WebViewCallback callback;
    public YJLoginManager loginManager;
    public boolean finished;
    public WebView webView;
    public LinearLayoutWithListener rotateLayout;

    public AuthorizationDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    public final boolean onRedirect(String url) {
        if (finished) return AuthorizationParser.isRedirect(url, loginManager.getCustomUriScheme());
        boolean handled = AuthorizationParser.dispatch(url, new WebViewCallback() {
            @Override
            public void onAuthorizationResult(jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationResult result) {
                finished = true;
                if (callback != null) callback.onAuthorizationResult(result);
            }

            @Override
            public void onAuthorizationError(String error) {
                finished = true;
                if (callback != null) callback.onAuthorizationError(error);
            }
        });
        return handled;
    }

    /** The page could not be shown: reported once as an authorization error. */
    public final void onLoadFailed(String error) {
        if (finished) return;
        finished = true;
        if (callback != null) callback.onAuthorizationError(error);
    }
}
