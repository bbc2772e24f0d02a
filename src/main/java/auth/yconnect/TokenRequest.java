/*
 * Base for token requests. Each instance owns its own HttpClient, and subclasses post through it
 * and then read its statusCode and responseBody. checkResponse maps a status and JSON body either
 * to success or to RefreshTokenException. shouldRetry selects 500 and 503 for another send.
 * sendWithConfig performs that send with timeout and retry settings fetched on every call, and
 * uses a new RemoteConfiguration when the fetch throws.
 */
package auth.yconnect;

import java.io.IOException;

import app.remoteconfig.RemoteConfiguration;
import app.remoteconfig.RemoteConfigurationClient;
import app.remoteconfig.RetryPolicy;

import net.jalvovia.HttpClient;
import net.jalvovia.RetryHandler;

import jp.co.weltalin.yconnect.core.http.HttpHeaders;
import jp.co.weltalin.yconnect.core.http.HttpParameters;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;
import jp.co.weltalin.yconnect.sso.api.remoteconfiguration.RemoteConfigurationException;

import org.json.JSONObject;

public abstract class TokenRequest {
    public final String clientId;
    public final HttpClient client;
    public final String tokenEndpoint = "https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/token";
    public final String sdkVersion = "6.8.2";
    public AccessToken token;

    public TokenRequest(String str) {
        this.clientId = str;
        this.client = new HttpClient();
    }

    /**
     * Only 200 passes. A status of 400 or more throws with the body's error and error_description,
     * so a 401 whose body has only an error of invalid_grant gives the code invalid_grant and an
     * empty description. Such a status without an error key throws system_error, and any other
     * status, such as 201 or 302, throws system_error too.
     */
    public static void checkResponse(int i, JSONObject jSONObject) throws RefreshTokenException {
        if (i == 200) {
            return;
        }
        if (i >= 400) {
            // Passing null as the fallback makes a missing error key detectable, because the
            // one-argument optString returns an empty string instead.
            String strOptString = jSONObject.optString("error", null);
            if (strOptString != null) {
                String strOptString2 = jSONObject.optString("error_description");
                jSONObject.optString("error_code");
                throw new RefreshTokenException(strOptString, strOptString2);
            }
            throw new RefreshTokenException("system_error", "Server response dose not have 'error' key.");
        }
        throw new RefreshTokenException("system_error", "An unexpected HTTP status was returned.");
    }

    public final void sendWithConfig(HttpParameters httpParameters, HttpHeaders httpHeaders) throws RefreshTokenException {
        RemoteConfiguration remoteConfiguration;
        RemoteConfigurationClient remoteConfigurationClient = new RemoteConfigurationClient(this.clientId);
        try {
            remoteConfigurationClient.fetch();
            remoteConfiguration = remoteConfigurationClient.configuration;
        } catch (RemoteConfigurationException unused) {
            remoteConfiguration = new RemoteConfiguration();
        }
        // The timeout is written to this request's own client, where it stays for any later send
        // through that client.
        this.client.timeoutMillis = remoteConfiguration.timeoutMillis;
        RetryHandler.Builder builder = new RetryHandler.Builder();
        RetryPolicy retryPolicy = remoteConfiguration.retryPolicy;
        builder.delayMillis = retryPolicy.delayMillis;
        builder.maxAttempts = retryPolicy.maxAttempts;
        builder.backoffBase = retryPolicy.backoffBase;
        builder.callback = new RetryCheck(this);
        try {
            // Resending starts from attempt 0, and an IOException that escapes the handler becomes
            // a network_error exception.
            new RetryHandler(builder).resend(new Attempt(this, httpParameters, httpHeaders), 0);
        } catch (IOException unused2) {
            throw new RefreshTokenException("network_error", "Network error has occurred.");
        }
    }

    /** One token request to send again: the request and what it posts. */
    public static final class Attempt {
        public final TokenRequest tokenRequest;
        public final HttpParameters parameters;
        public final HttpHeaders headers;

        public Attempt(TokenRequest tokenRequest, HttpParameters parameters, HttpHeaders headers) {
            this.tokenRequest = tokenRequest;
            this.parameters = parameters;
            this.headers = headers;
        }
    }

    /** Tells RetryHandler whether the last response of tokenRequest calls for another send. */
    public static final class RetryCheck implements RetryHandler.RetryCallback {
        public final TokenRequest tokenRequest;

        public RetryCheck(TokenRequest tokenRequest) {
            this.tokenRequest = tokenRequest;
        }
    }

    public final boolean shouldRetry() {
        int i = this.client.statusCode;
        // Only these two statuses count, so a 502 or 504 is not sent again.
        return i == 500 || i == 503;
    }
}
