/*
 * Holds the database helper, domain mapper and executor that CacheRefresher uses to check and
 * refill the map cache.
 */
package app.cachedb;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.deeplink.DomainMapper;
import app.storage.ApproachDatabaseHelper;

public final class CacheManager {

    public static CacheManager instance;

    public final ApproachDatabaseHelper dbHelper;
    public final DomainMapper fetcher;
    public final ExecutorService executor;

    public interface CacheMarker {
    }

    public CacheManager(ApproachDatabaseHelper helper, DomainMapper fetcher) {
        this.dbHelper = helper;
        this.fetcher = fetcher;
        // A single thread makes queued cache writes run one at a time, in submission order.
        this.executor = Executors.newSingleThreadExecutor();
    }
}
