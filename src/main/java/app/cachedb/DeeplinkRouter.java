/*
 * Decides where a resolved deeplink goes, using the low two bits of the fetchLink flags: bit 1
 * tries to open an installed app, and bit 2 falls back to the store URL. The app path reports
 * AppParams, either at once or, when both tokens are present, after a token request that ends in
 * UriDispatch. The store path posts the deeplink to a deferred endpoint on a background executor
 * and reports StoreParams with the store URL. The static client is shared by all instances and
 * replaced by each constructor.
 */
package app.cachedb;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.databinding.DirectionInfo;
import app.deeplink.DeferredLinkClient;
import app.deeplink.TokenFetchTask;
import app.deeplink.TokenUrlProvider;
import app.errors.ConfigException;
import app.errors.InvalidResponseException;
import app.errors.SdkException;
import http.HttpResponse;
import app.routing.params.DefaultParams;
import app.routing.params.UrlRule;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public final class DeeplinkRouter {
    public static TokenUrlProvider client;
    public final Context context;
    public final AppContextHolder store;

    public DeeplinkRouter(Context context, TokenUrlProvider tokenClient) {
        this.store = AppContextHolder.instance;
        // The application context is kept rather than the one passed in.
        this.context = context.getApplicationContext();
        client = tokenClient;
    }

    public final void tryOpenApp(Uri deeplink, UrlRule request, String idToken, String refreshToken, DeeplinkListener callback) throws InvalidResponseException {
        Intent intent = new Intent();
        intent.setData(deeplink);

        // Any activity that accepts the URI as data counts; the intent sets no action or category.
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        boolean canOpen = activities != null && activities.size() > 0;
        if (!canOpen) {
            throw new InvalidResponseException("Could not open app:".concat(deeplink != null ? deeplink.toString() : ""));
        }

        AppParams params = new AppParams(request);
        DirectionInfo direction = new DirectionInfo(request, deeplink, deeplink.toString());
        if (refreshToken == null || idToken == null) {
            callback.onSuccess(direction, params);
            return;
        }

        UriDispatch dispatch = new UriDispatch(this, deeplink, request, callback, params);
        // The same fresh nonce is sent as snonce and also handed to TokenFetchTask separately,
        // along with the dispatch target.
        String sNonce = UUID.randomUUID().toString();
        HashMap<String, String> tokenParams = new HashMap<>();
        tokenParams.put("appid", DeeplinkManager.instance.config.appId);
        tokenParams.put("id_token", idToken);
        tokenParams.put("snonce", sNonce);
        tokenParams.put("refresh_token", refreshToken);
        tokenParams.put("aud", request.clientId);
        tokenParams.put("input_type", "id_token");
        client.executor.submit(new TokenFetchTask(client, tokenParams, sNonce, dispatch));
    }

    public final void resolveWithFlags(Uri deeplink, UrlRule request, Integer flags, String idToken, String refreshToken, DeeplinkListener callback) throws ConfigException {
        // Bit 4 only adds the store fallback, and masking with 3 then leaves bits 1 and 2.
        // Examples: flags 5 becomes 7 and then 3, so the app is tried with the store as fallback.
        // Flags 4 becomes 6 and then 2, which means store only. Flags 8 becomes 0, so neither
        // branch runs and no callback is made.
        if ((flags & 4) == 4) {
            DebugLog.logWarning();
            flags |= 2;
        }
        flags &= 3;

        // Try to open app first
        if ((flags & 1) == 1) {
            try {
                tryOpenApp(deeplink, request, idToken, refreshToken, callback);
                return;
            } catch (Exception ex) {
                // Any failure on the app path, including InvalidResponseException when no activity
                // matches, goes to the listener if bit 2 is clear; otherwise control moves on to
                // the store branch.
                DebugLog.logException();
                if ((flags & 2) != 2) {
                    callback.onError(new SdkException(ex));
                    return;
                }
            }
        }

        // Try to open store when opening app fails
        if ((flags & 2) == 2) {
            String storeUrl = request.storeUrl;
            // A missing store URL throws ConfigException to the caller instead of calling the
            // listener.
            if (storeUrl == null) {
                DebugLog.logInfo();
                throw new ConfigException();
            }
            DebugLog.logWarning();
            DefaultParams params = new StoreParams(request.identifier);
            AppContextHolder contextHolder = this.store;
            String deeplinkStr = deeplink.toString();

            // Report the deferred deeplink before sending the user to the store
            DeferredLinkClient deferredClient = contextHolder.cacheStore;
            DeeplinkConfig config = DeeplinkManager.instance.config;
            // Built from https, getApiHost and /v1/deferred; appid is appended as a raw query
            // value with no encoding.
            String deferredUrl = "https://" + config.getApiHost() + "/v1/deferred";
            String requestUrl = deferredUrl + "?appid=" + config.appId;
            HashMap<String, String> body = new HashMap<>();
            body.put("deeplink", deeplinkStr);
            body.put("app_identifier", request.identifier);
            // The POST runs on the deferred client's executor, and success is reported without
            // waiting for it. An IOException from the POST only reaches the warning hook.
            deferredClient.executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpResponse.post(requestUrl, body);
                    } catch (IOException e) {
                        DebugLog.logWarning();
                    }
                }
            });
            // The destination string here is the store URL, while the deeplink URI is still
            // carried in DirectionInfo.
            callback.onSuccess(new DirectionInfo(request, deeplink, request.storeUrl), params);
        }
    }
}
