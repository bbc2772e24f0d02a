/*
 * Passes the redirected URI, the redirect URI and the state unchanged to AuthorizationResponse,
 * whose constructor may throw AuthorizationException.
 */
package auth.yconnect;

import android.net.Uri;

import jp.co.weltalin.yconnect.core.oauth2.AuthorizationException;

public final class AuthorizationError extends AuthorizationResponse {
    public AuthorizationError(Uri uri, String redirectUri, String state) throws AuthorizationException {
        super(uri, redirectUri, state);
    }
}
