package authorization;

import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationResult;

/**
 * Receives what the authorization page redirects to: the result, or the error code.
 */
public interface WebViewCallback {
    void onAuthorizationResult(AuthorizationResult authorizationResult);

    void onAuthorizationError(String error);
}
