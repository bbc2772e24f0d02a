/*
 * Trades a refresh token for a new access token along the same path as the code exchange: post,
 * send again through sendWithConfig on 500 or 503, check the status, then parse the JSON. The new
 * token goes into token2, not the inherited token field, and the server date, when one is present,
 * is kept in expiresIn.
 */
package auth.yconnect;

import java.io.IOException;

import net.jalvovia.HttpClient;

import jp.co.weltalin.yconnect.core.http.HttpHeaders;
import jp.co.weltalin.yconnect.core.http.HttpParameters;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;

import org.json.JSONException;
import org.json.JSONObject;

public final class RefreshTokenRequest extends TokenRequest {
    public long expiresIn;
    public final String refreshToken;
    public AccessToken token2;

    public RefreshTokenRequest(String refreshToken, String clientId) {
        super(clientId);
        this.refreshToken = refreshToken;
    }

    public final void refresh() throws RefreshTokenException {
        final String tokenEndpoint = this.tokenEndpoint;
        HttpClient httpClient = this.client;
        HttpParameters httpParameters = new HttpParameters();
        httpParameters.put("grant_type", "refresh_token");
        httpParameters.put("refresh_token", this.refreshToken);
        final String clientId = this.clientId;
        httpParameters.put("client_id", clientId);
        // The sdk value is the version with a suffix, so it reads 6.8.2a.
        httpParameters.put("sdk", this.sdkVersion + "a");
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("X-Yahoo-YConnect-Client-ID", clientId);
        try {
            if (false) {
                throw (IOException) null;
            }
            httpClient.sendPost(tokenEndpoint, httpParameters, httpHeaders);
        } catch (IOException unused) {
            throw new RefreshTokenException("network_error", "Network error has occurred.");
        }
        if (shouldRetry()) {
            sendWithConfig(httpParameters, httpHeaders);
        }
        long dateSeconds = httpClient.dateSeconds;
        // A dateSeconds of 0 counts as no date and leaves expiresIn at its prior value, which is 0
        // for a new request.
        if (dateSeconds != 0) {
            this.expiresIn = dateSeconds;
        }
        httpClient.responseHeaders.toString();
        String responseBody = httpClient.responseBody;
        try {
            JSONObject jSONObject = new JSONObject(responseBody);
            TokenRequest.checkResponse(httpClient.statusCode, jSONObject);
            String accessToken = jSONObject.optString("access_token");
            // A missing expires_in yields an empty string, and parseLong then throws
            // NumberFormatException, which is outside the JSONException handler.
            long j2 = Long.parseLong(jSONObject.optString("expires_in"));
            String newRefreshToken = jSONObject.optString("refresh_token");
            // optString gives an empty string rather than null for a missing refresh_token, so
            // token2 gets a non-null refreshToken even when the key is absent.
            this.token2 = new AccessToken(j2, accessToken, newRefreshToken);
        } catch (JSONException unused2) {
            throw new RefreshTokenException("system_error", "Response body is not JSON format.");
        }
    }
}
