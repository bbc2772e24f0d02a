package net.api;

import android.content.Context;

import auth.yconnect.AccessToken;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.api.ApiClientException;
import jp.co.weltalin.yconnect.core.http.HttpHeaders;
import jp.co.weltalin.yconnect.core.http.HttpParameters;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;
import net.jalvovia.HttpClient;

/**
 * A call to an API of the ID provider on behalf of the current account: the request carries its
 * access token as a Bearer header (refreshed first when expired). The caller fills parameters,
 * sends through httpClient and keeps the response status and headers here.
 */
public class BaseApiClient {
    public final HttpParameters parameters = new HttpParameters();
    public final HttpHeaders requestHeaders = new HttpHeaders();
    public final HttpClient httpClient = new HttpClient();
    public int statusCode;
    public String statusMessage;
    public HttpHeaders responseHeaders;

    public BaseApiClient(Context context) throws ApiClientException {
        YJLoginManager manager = YJLoginManager.getInstance();
        if (manager.isAccessTokenExpired(context)) {
            try {
                manager.refreshToken(context);
            } catch (RefreshTokenException e) {
                throw new ApiClientException(e.error, e.errorDescription);
            }
        }
        AccessToken token = manager.getAccessToken(context);
        if (token == null) {
            throw new ApiClientException("invalid_token", "No access token is stored.");
        }
        requestHeaders.put("Authorization", "Bearer " + token.accessToken);
    }
}
