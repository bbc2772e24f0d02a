/*
 * Posts the stored parameters to the token endpoint, reads the "token" field from the JSON reply
 * and passes it with the nonce to the UriDispatch callback. On any failure, including a reply
 * without a "token" field, the callback's notifySuccess runs instead, so the callback hears back
 * on both paths.
 */
package app.deeplink;


import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.cachedb.DebugLog;
import app.cachedb.LinkTask;
import app.cachedb.UriDispatch;

import http.HttpResponse;

public final class TokenFetchTask implements Runnable {
    public final TokenUrlProvider tokenApi;
    public final Map params;
    public final String nonce;
    public final LinkTask callback;

    /**
     * The callback is stored as a LinkTask but cast back to UriDispatch in run. The cast holds
     * because this constructor accepts only a UriDispatch.
     */
    public TokenFetchTask(TokenUrlProvider tokenUrlProvider, HashMap<String, String> params, String nonce, UriDispatch callback) {
        tokenApi = tokenUrlProvider;
        this.params = params;
        this.nonce = nonce;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String token = null;
        try {
            String url = TokenUrlProvider.getTokenUrl(tokenApi);
            HttpResponse response = HttpResponse.post(url, this.params);
            // The body bytes are decoded with the default charset. A body that is not JSON, or
            // that has no "token" field, throws JSONException.
            JSONObject responseJson = new JSONObject(new String(response.body));
            token = responseJson.getString("token");

            String.format("dltoken=%s&snonce=%s", token, nonce);
            DebugLog.logWarning();

            ((UriDispatch) this.callback).dispatchWithTokens(token, nonce);
            // Returning here skips the fallback notifySuccess call at the end of run.
            return;

        } catch (JSONException e) {
            DebugLog.logInfo();
        } catch (Exception e) {
            DebugLog.logInfo();
            DebugLog.logWarning();
        }

        ((UriDispatch) this.callback).notifySuccess();
    }
}
