/*
 * Builds the URL of the deferred-link endpoint from the shared DeeplinkConfig and passes it to
 * PartnerUtils.openUri, with fallback, app identifier and expiry as query parameters. The host
 * comes from config.apiHost when it is set, and from config.mode otherwise. The context and
 * executor are stored at construction, but only the context is used here, to open the URI.
 */
package app.deeplink;

import android.content.Context;
import android.net.Uri;

import androidx.activity.PartnerUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import app.cachedb.DeeplinkConfig;
import app.cachedb.DeeplinkManager;

import query.QueryString;


public final class DeferredLinkClient {

    /**
     * Empty marker interface; AdIdFetcher implements it.
     */
    public interface DeferredLinkCallback {
    }

    public Context context = null;
    public ExecutorService executor = null;

    public DeferredLinkClient(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
    }

    /**
     * Reads DeeplinkManager.instance.config on every call, so the host reflects the config at call
     * time. A null mode counts as "PROD". Only "TEST" picks its own host; every other mode, null
     * included, gets the same default host.
     */
    public static String buildUrl(String path) {
        DeeplinkConfig config = DeeplinkManager.instance.config;
        String host = config.apiHost;
        if (host == null) {
            // Without a configured host, the host follows the API mode
            String apiMode = config.mode;
            String defaultMode = "PROD";
            if ((apiMode == null ? "PROD" : apiMode).equals("TEST")) {
                host = "stg-approach.weltalin.co.jp";
            } else {
                String mode = config.mode;
                (mode != null ? mode : defaultMode).equals("DEV");
                host = "approach.weltalin.co.jp";
            }
        }
        return "https://" + host + path;
    }

    /**
     * expire must be non-null because its toString is called. Null fallback or app_identifier
     * values go into the map unchanged, and QueryString.toQuery decides how they appear.
     */
    public final void requestDeferredLink(Integer expire, String fallback, String app_identifier, String transitWebBrowser) {

        String path = "/rd/get_deferred";
        String url = buildUrl(path);
        HashMap<String, String> deferredLinkParams = new HashMap<>();
        deferredLinkParams.put("fallback", fallback);
        deferredLinkParams.put("app_identifier", app_identifier);
        deferredLinkParams.put("expire", expire.toString());

        Uri openAppUri = Uri.parse(url + "?" + QueryString.toQuery(deferredLinkParams));

        // The URL is opened as a URI rather than fetched here. transitWebBrowser is passed to
        // PartnerUtils.openUri unchanged.
        PartnerUtils.openUri(context, openAppUri, transitWebBrowser);

    }
}
