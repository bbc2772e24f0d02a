package auth.yconnect;

import android.net.Uri;

import jp.co.weltalin.yconnect.core.oauth2.AuthorizationException;

/**
 * The redirect of the authorization endpoint (query or fragment) read into code and id_token.
 * A redirect to another URI, an error answer or a state other than the one sent throws.
 */
public class AuthorizationResponse {
    public final String code;
    public final String idToken;
    public final String state;

    public AuthorizationResponse(Uri uri, String redirectUri, String state) throws AuthorizationException {
        if (redirectUri == null || !uri.toString().startsWith(redirectUri)) {
            throw new AuthorizationException("invalid_response", "redirect uri does not match.");
        }
        Uri params = uri;
        if (uri.getQueryParameter("code") == null && uri.getQueryParameter("error") == null && uri.getFragment() != null) {
            params = Uri.parse("?" + uri.getFragment());
        }
        String error = params.getQueryParameter("error");
        if (error != null) {
            throw new AuthorizationException(error, params.getQueryParameter("error_description"));
        }
        this.state = params.getQueryParameter("state");
        if (state != null && !state.equals(this.state)) {
            throw new AuthorizationException("invalid_state", "state does not match.");
        }
        this.code = params.getQueryParameter("code");
        this.idToken = params.getQueryParameter("id_token");
    }
}
