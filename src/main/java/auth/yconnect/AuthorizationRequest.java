/*
 * Holds the client ID and a fixed authorization endpoint, and collects query parameters in a
 * Uri.Builder.
 */
package auth.yconnect;

import android.net.Uri;

public final class AuthorizationRequest {
    public final String authorizationEndpoint;
    public final String clientId;
    public String redirectUri;
    public final Uri.Builder queryBuilder;
    public String responseType;
    public String scope;

    public AuthorizationRequest(String clientId) {
        this.authorizationEndpoint = "https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/authorization";
        this.clientId = clientId;
        this.queryBuilder = new Uri.Builder();
    }

    /**
     * The URI is built on each call to look the name up, so the first value added for a name wins
     * and later ones are dropped.
     */
    public final void addParamIfAbsent(String name, String value) {
        Uri.Builder builder = this.queryBuilder;
        if (builder.build().getQueryParameter(name) == null) {
            builder.appendQueryParameter(name, value);
        }
    }
}
