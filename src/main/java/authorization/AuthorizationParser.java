package authorization;

import android.net.Uri;
import android.text.TextUtils;

import jp.co.weltalin.yconnect.sso.YJLoginException;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationResult;

/**
 * Reads the redirect of the authorization endpoint (query or fragment): code and id_token, or
 * error. A state that differs from the one sent is refused.
 */
public final class AuthorizationParser {

    public static AuthorizationResult parse(Uri uri, String expectedState) throws YJLoginException {
        Uri params = uri;
        if (uri.getQueryParameter("code") == null && uri.getQueryParameter("error") == null && uri.getFragment() != null) {
            params = Uri.parse("?" + uri.getFragment());
        }
        String error = params.getQueryParameter("error");
        if (error != null) {
            throw new YJLoginException(error, params.getQueryParameter("error_description"));
        }
        if (expectedState != null && !expectedState.equals(params.getQueryParameter("state"))) {
            throw new YJLoginException("invalid_state", "state does not match.");
        }
        String code = params.getQueryParameter("code");
        String idToken = params.getQueryParameter("id_token");
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(idToken)) {
            throw new YJLoginException("invalid_response", "code or id_token is missing.");
        }
        return new AuthorizationResult(code, idToken, params.getQueryParameter("service_url"));
    }

    /** True when url is the redirect URI the authorization answers to. */
    public static boolean isRedirect(String url, String redirectUri) {
        return url != null && redirectUri != null && url.startsWith(redirectUri);
    }

    /** Hands the redirect to callback; returns false for any other URL. */
    public static boolean dispatch(String url, WebViewCallback callback) {
        if (!isRedirect(url, jp.co.weltalin.yconnect.YJLoginManager.getInstance().getCustomUriScheme())) {
            return false;
        }
        if (callback == null) {
            return true;
        }
        try {
            String state;
            synchronized (jp.co.weltalin.android.yas.core.AuthorizationUris.class) {
                state = jp.co.weltalin.android.yas.core.AuthorizationUris.state;
            }
            callback.onAuthorizationResult(parse(Uri.parse(url), state));
        } catch (YJLoginException e) {
            callback.onAuthorizationError(e.errorCode);
        }
        return true;
    }
}
