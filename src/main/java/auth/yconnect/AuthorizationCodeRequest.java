/*
 * Exchanges an authorization code for tokens. exchange() posts a form to the token endpoint and
 * also sends the client ID as a header. It sends again through sendWithConfig when the status is
 * 500 or 503, then parses the JSON body into the inherited token field. A network failure becomes
 * RefreshTokenException with network_error, a non-JSON body becomes system_error, and
 * checkResponse turns non-200 statuses into exceptions.
 */
package auth.yconnect;

import android.text.TextUtils;

import java.io.IOException;

import net.jalvovia.HttpClient;

import jp.co.weltalin.yconnect.core.http.HttpHeaders;
import jp.co.weltalin.yconnect.core.http.HttpParameters;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthorizationCodeRequest extends TokenRequest {
    public final String codeVerifier;
    public final String redirectUri;
    public final String code;

    public AuthorizationCodeRequest(String code, String redirectUri, String clientId, String codeVerifier) {
        super(clientId);
        this.code = code;
        this.redirectUri = redirectUri;
        this.codeVerifier = codeVerifier;
    }

    public final void exchange() throws RefreshTokenException {
        final String tokenEndpoint = this.tokenEndpoint;
        HttpClient httpClient = this.client;
        HttpParameters httpParameters = new HttpParameters();
        httpParameters.put("grant_type", "authorization_code");
        httpParameters.put("code", this.code);
        httpParameters.put("redirect_uri", this.redirectUri);
        final String clientId = this.clientId;
        httpParameters.put("client_id", clientId);
        httpParameters.put("sdk", this.sdkVersion + "a");
        String codeVerifier = this.codeVerifier;
        // TextUtils.isEmpty treats null and the empty string alike, so code_verifier is posted
        // only when a non-empty value was supplied.
        if (!TextUtils.isEmpty(codeVerifier)) {
            httpParameters.put("code_verifier", codeVerifier);
        }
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
        httpClient.responseHeaders.toString();
        String responseBody = httpClient.responseBody;
        try {
            JSONObject jSONObject = new JSONObject(responseBody);
            // Checking the status before reading any field makes an error body throw instead of
            // yielding a token of empty strings.
            TokenRequest.checkResponse(httpClient.statusCode, jSONObject);
            String accessToken = jSONObject.optString("access_token");
            // optString returns an empty string for a missing key, so a missing or non-numeric
            // expires_in makes parseLong throw NumberFormatException, which the JSONException
            // handler does not catch; the parsed number becomes the token's expirationTime
            // unchanged.
            long expiresIn = Long.parseLong(jSONObject.optString("expires_in"));
            String refreshToken = jSONObject.optString("refresh_token");
            this.token = new AccessToken(expiresIn, accessToken, refreshToken);
            jSONObject.optString("id_token");
        } catch (JSONException unused2) {
            throw new RefreshTokenException("system_error", "Response body is not JSON format.");
        }
    }
}
