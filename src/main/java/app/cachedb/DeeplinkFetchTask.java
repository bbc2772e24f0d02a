/*
 * Resolves one source URL to a matched rule on a background executor. It tries the SQLite map
 * cache first, keyed by the URL's host, and then, if needed, asks the remote domain mapper. Every
 * outcome goes to the DeeplinkResultHandler: handleLink on a match, or its listener's onError with
 * a NetworkException. A remote payload that matched is saved back to the cache by a separate
 * executor task, submitted after handleLink returns. Cache reads hold MapCacheStore.lock.
 */
package app.cachedb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import app.crypto2.ViewFinder;
import app.deeplink.DomainMapper;
import app.errors.NetworkException;
import http.HttpResponse;
import app.routing.params.JsonPayload;
import app.routing.params.UrlRule;
import app.storage.MapCacheStore;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

public final class DeeplinkFetchTask implements Runnable {
    public final CacheManager loader;
    public final String url;
    /**
     * 1 reads the cache with no age limit and reports an error on a miss. 2 applies the
     * maxAgeSeconds limit and falls through to the network on a miss. Any other value skips the
     * cache. This constructor fixes it at 2.
     */
    public final int cachePolicy;
    /**
     * 24 * 60 * 60 = 86400 seconds, one day.
     */
    public final int maxAgeSeconds;
    public final CacheManager.CacheMarker callback;
    /**
     * Always null from this constructor; it is passed through to ViewFinder.matchUrlRule
     * unchanged.
     */
    public final String fallbackId;

    public DeeplinkFetchTask(CacheManager cacheManager, String urlStr, DeeplinkResultHandler cacheMarker) {
        this.loader = cacheManager;
        this.url = urlStr;
        this.cachePolicy = 2;
        this.maxAgeSeconds = 24 * 60 * 60;
        this.callback = cacheMarker;
        this.fallbackId = null;
    }

    @Override
    public final void run() {
        // The cache and the remote lookup are keyed by host alone, so two URLs on the same host
        // share one cache entry.
        String queryHost = Uri.parse(url).getHost();

        // Loading from cache
        CacheManager manager = loader;
        if (this.cachePolicy == 1 || this.cachePolicy == 2) {
            SQLiteOpenHelper dbHelper = manager.dbHelper;
            SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
            JsonPayload jsonPayload;
            try {
                // Policy 1 passes 0, which turns off the age check in queryMapCache; policy 2
                // passes 86400.
                jsonPayload = queryMapCache(readableDatabase, queryHost, cachePolicy == 1 ? 0 : this.maxAgeSeconds);
            } finally {
                // The database is closed even if the query throws. queryMapCache catches its own
                // errors and returns null instead.
                readableDatabase.close();
            }
            if (jsonPayload == null) {
                if (this.cachePolicy == 1) {
                    ((DeeplinkResultHandler) callback).listener.onError(new NetworkException());
                    return;
                }
            } else {
                UrlRule urlRule = ViewFinder.matchUrlRule(url, fallbackId, jsonPayload);
                // A cached payload that yields no rule is not an error; control falls through to
                // the remote fetch.
                if (urlRule != null) {
                    ((DeeplinkResultHandler) callback).handleLink(urlRule);
                    return;
                }
            }
        }

        // Loading from remote
        DomainMapper mapper = loader.fetcher;
        DomainMapper.MappingCallback mappingCallback = new DomainMapper.MappingCallback() {

            @Override
            public final void onSuccess(HttpResponse response) {
                // The body bytes are decoded with the platform default charset.
                String bodyStr = new String(response.body);
                try {
                    JsonPayload payload = new JsonPayload(bodyStr);
                    UrlRule urlRule = ViewFinder.matchUrlRule(url, fallbackId, payload);
                    if (urlRule != null) {
                        ((DeeplinkResultHandler) callback).handleLink(urlRule);
                        // The cache write is queued as its own task after handleLink has run. It
                        // happens only for a payload that produced a match.
                        loader.executor.submit(new Runnable() {
                            @Override
                            public final void run() {
                                SQLiteDatabase database = loader.dbHelper.getWritableDatabase();
                                try {
                                    MapCacheStore.saveMapCache(database, payload);
                                } finally {
                                    database.close();
                                }
                            }
                        });
                    } else {
                        ((DeeplinkResultHandler) callback).listener.onError(new NetworkException());
                    }
                } catch (Exception ex) {
                    ((DeeplinkResultHandler) callback).listener.onError(new NetworkException());
                }
            }

            @Override
            public final void onFailure() {
                ((DeeplinkResultHandler) callback).listener.onError(new NetworkException());
            }
        };
        // The mapper gets a mutable one-element list holding the host; results arrive in
        // mappingCallback.
        mapper.fetchDomainMapping(new ArrayList<>(Collections.singletonList(queryHost)), mappingCallback);
    }

    // Returns the cached mapping for the domain; entries older than maxAge seconds are skipped (0 = no limit).
    private JsonPayload queryMapCache(SQLiteDatabase database, String domain, int maxAge) {
        // If several rows match the domain, the last fresh row read wins, because payload is
        // overwritten on each pass.
        synchronized (MapCacheStore.lock) {
            Cursor cursor = null;
            JsonPayload payload = null;
            try {
                cursor = database.query("mapcache", null, "domain = ?", new String[]{domain}, null, null, null);
                while (cursor.moveToNext()) {
                    long createdAt = cursor.getLong(cursor.getColumnIndex("created_at"));
                    // Example: maxAge 86400 gives a window of 86,400,000 ms. A row created 25
                    // hours ago gives createdAt + 86,400,000 - now = -3,600,000, which is below 0,
                    // so it is skipped. The product is computed in int and then widened, and it
                    // fits for this value.
                    if (maxAge > 0 && createdAt + maxAge * 1000 - System.currentTimeMillis() < 0L) {
                        continue;
                    }
                    String domainName = cursor.getString(cursor.getColumnIndex("domain"));
                    String json = cursor.getString(cursor.getColumnIndex("json"));
                    payload = new JsonPayload(domainName, new JSONArray(json));
                }
            } catch (Exception ex) {
                // A read or JSON error ends the loop and returns whatever payload was built before
                // it, possibly null.
                DebugLog.logInfo();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return payload;
        }
    }
}
