/*
 * Downloads remote settings over HTTP and turns the reply into a RemoteConfiguration whose
 * lifetime comes from the Cache-Control max-age directive. fetch sends a GET with the client id,
 * SDK version and OS as query parameters, and rejects I/O failures and non-200 statuses. It then
 * reads the status, headers and body that the call left on the shared HTTP client. On success the
 * result replaces the public configuration field; when fetch throws, that field keeps its previous
 * value.
 */
package app.remoteconfig;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.http.HttpHeaders;
import jp.co.weltalin.yconnect.core.http.HttpParameters;
import jp.co.weltalin.yconnect.sso.api.remoteconfiguration.RemoteConfigurationException;

import net.jalvovia.HttpClient;

import org.json.JSONException;

public final class RemoteConfigurationClient {
    public final String configUrl = "https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/remote-configuration";
    public final String clientId;
    public final HttpClient httpClient;

    /**
     * Null until the first successful fetch, because it is assigned only after parsing succeeds.
     */
    public RemoteConfiguration configuration;

    public RemoteConfigurationClient(String clientId) {
        this.clientId = clientId;
        httpClient = new HttpClient();
    }

    public final void fetch() throws RemoteConfigurationException {
        final HttpParameters params = new HttpParameters();
        params.put("client_id", clientId);
        int loginManagerCode = YJLoginManager.c;
        params.put("sdk_version", "6.8.2");
        params.put("os", "Android");
        final HttpHeaders headers = new HttpHeaders();
        try {
            // The response is not returned; the steps below read it from fields this call leaves
            // on httpClient.
            httpClient.sendGet(configUrl, params, headers);
        } catch (IOException e) {
            throw new RemoteConfigurationException("network error has occurred");
        }

        if (httpClient.statusCode != 200) {
            throw new RemoteConfigurationException("An unexpected error has occurred");
        }
        final String defaultCacheHeaderKey = "Cache-Control";
        final String defaultCacheHeaderPattern = "max-age=([0-9]+)";
        final int defaultExpire = 15 * 60 * 1000;

        String cacheControlHeader = httpClient.responseHeaders.get(defaultCacheHeaderKey);

        Matcher maxAgeMatcher = null;
        if (cacheControlHeader != null) {
            maxAgeMatcher = Pattern.compile(defaultCacheHeaderPattern)
                    .matcher(cacheControlHeader);
        }
        // find takes the first max-age anywhere in the header: "public, max-age=300" yields 300,
        // giving a TTL of 300000 ms. A missing header or no match uses 900000 ms.
        Integer maxAge = maxAgeMatcher != null && maxAgeMatcher.find()
                ? Integer.valueOf(maxAgeMatcher.group(1))
                : null;
        int timeToLiveMillis = maxAge == null ? defaultExpire : maxAge * 1000;
        try {
            configuration = new RemoteConfiguration(httpClient.responseBody, timeToLiveMillis);
        }
        catch (JSONException e) {
            throw new RemoteConfigurationException("An unexpected error has occurred");
        }
    }
}
