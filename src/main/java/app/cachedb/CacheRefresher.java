/*
 * Checks the "mapcache" table for each given domain. It collects the domains that have no row, or
 * whose last row is more than 300 seconds old, and fetches their mappings in one DomainMapper
 * request. On success the body is parsed as JSON and saved on the manager's single-thread
 * executor. Failures are ignored. Reads hold MapCacheStore.lock so they do not overlap other
 * holders of that lock.
 */
package app.cachedb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

import app.deeplink.DomainMapper;
import http.HttpResponse;
import app.routing.params.JsonPayload;
import app.storage.MapCacheStore;

public final class CacheRefresher implements Runnable {
    public final CacheManager manager;
    public final List domains;
    /**
     * In seconds, converted to milliseconds when compared with created_at.
     */
    public final int expirySeconds = 300;

    public CacheRefresher(CacheManager manager, List domains) {
        this.manager = manager;
        this.domains = domains;
    }

    @Override
    public void run() {
        ArrayList<String> values = new ArrayList<>();
        Iterator it = domains.iterator();
        while (it.hasNext()) {
            String domain = (String) it.next();
            SQLiteOpenHelper helper = manager.dbHelper;
            // A reference to the shared handle is taken for each domain. The outer finally releases
            // it even when the query or the lock throws.
            SQLiteDatabase db = helper.getReadableDatabase();
            db.acquireReference();
            try {
                int expirySeconds = this.expirySeconds;
                // Stays true when the domain has no row or its last row has expired
                boolean isMissingOrExpired = true;
                synchronized (MapCacheStore.lock) {
                    Cursor cursor = null;
                    try {
                        cursor = db.query("mapcache", (String[]) null, "domain = ?", new String[]{domain}, (String) null, (String) null, (String) null);
                        while (cursor.moveToNext()) {
                            long createdAt = cursor.getLong(cursor.getColumnIndex("created_at"));
                            // Each row overwrites the flag, so only the last row decides. For
                            // example, created_at 1,000,000 plus 300 × 1000 gives 1,300,000. At a
                            // current time of 1,400,000 the difference is negative, so the domain
                            // is expired.
                            long expiryTimeMs = createdAt + expirySeconds * 1000;
                            isMissingOrExpired = expiryTimeMs - System.currentTimeMillis() < 0L;
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        DebugLog.logInfo();
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }

                    }
                }

                if (isMissingOrExpired) {
                    values.add(domain);
                }
            } finally {
                db.close();
            }
        }

        // When nothing is missing or stale, no request is made.
        if (values.size() == 0) {
            return;
        }

        DomainMapper fetcher = manager.fetcher;
        DomainMapper.MappingCallback callback = new DomainMapper.MappingCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(HttpResponse response) {
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String responseBody = new String(response.body);

                JsonPayload body = null;
                try {
                    // Invalid JSON leaves payload null, and that null is still handed to
                    // saveMapCache.
                    body = new JsonPayload(responseBody);
                } catch (JSONException e) {
                }

                final JsonPayload payload = body;

                // work in background
                CacheManager manager = CacheRefresher.this.manager;
                // The write is queued on the single-thread executor, so saves from overlapping
                // refreshes run one at a time.
                manager.executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        SQLiteDatabase db = CacheRefresher.this.manager.dbHelper.getWritableDatabase();
                        try {
                            MapCacheStore.saveMapCache(db, payload);
                        } finally {
                            // Closed after each save, even when saving throws.
                            db.close();
                        }
                    }
                });
            }
        };

        fetcher.fetchDomainMapping(values, callback);
    }
}
