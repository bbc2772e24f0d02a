/*
 * Fills AppContextHolder once. The first call stores the application context and a
 * DeferredLinkClient that runs on a shared cached thread pool. Later calls still build a client
 * but discard it.
 */
package app.cachedb;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.deeplink.DeferredLinkClient;

public final class CacheInitializer {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static final void initialize(Context context) {
        DeferredLinkClient instance = new DeferredLinkClient(context, executor);
        synchronized (AppContextHolder.lock) {
            AppContextHolder holder = AppContextHolder.instance;
            // Checking inside the lock lets exactly one caller win when threads race.
            if (holder.appContext == null) {
                holder.appContext = context.getApplicationContext();
                holder.cacheStore = instance;
            }
        }
    }
}
