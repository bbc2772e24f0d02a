/*
 * Requests the mapping for a list of domains from the configured API host's /v2/map/android
 * endpoint. The domains, joined by commas, and the configured app id go in the query string. The
 * request runs as a FetchTask on the supplied executor, so fetchDomainMapping returns at once and
 * the MappingCallback is called later on an executor thread.
 */
package app.deeplink;

import app.cachedb.DeeplinkConfig;
import app.cachedb.DeeplinkManager;

import http.HttpResponse;

import query.QueryString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public final class DomainMapper {
    public final ExecutorService executor;

    public interface MappingCallback {
        void onSuccess(HttpResponse response);
        void onFailure();
    }

    public DomainMapper(ExecutorService executor) {
        this.executor = executor;
    }

    public final void fetchDomainMapping(final ArrayList<String> domains, final MappingCallback callback) {
        String domainsParam = "";
        for (String domain : domains) {
            domainsParam += domain + ",";
        }
        // Drops the trailing comma, so ["a", "b"] becomes "a,b". An empty list leaves "", which
        // has no comma to drop.
        if (!domainsParam.isEmpty()) {
            domainsParam = domainsParam.substring(0, domainsParam.length() - 1);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("domains", domainsParam);
        DeeplinkManager manager = DeeplinkManager.instance;
        // appId and the host are read from the shared config at call time, so a later config
        // change affects only later requests.
        params.put("appid", manager.config.appId);
        DeeplinkConfig config = manager.config;
        String baseUrl = "https://" + config.getApiHost() + "/v2/map/android";
        String url = baseUrl + "?" + QueryString.toQuery(params);

        FetchTask task = new FetchTask(callback, url);
        // The Future returned by submit is not kept, so this class cannot cancel a request once it
        // is submitted.
        executor.submit(task);
    }
}
