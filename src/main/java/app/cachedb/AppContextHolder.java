/*
 * Process-wide holder for the application context and a DeferredLinkClient. CacheInitializer fills
 * both under lock on the first call.
 */
package app.cachedb;

import android.content.Context;

import app.deeplink.DeferredLinkClient;

public final class AppContextHolder {
    public static final AppContextHolder instance = new AppContextHolder();
    /**
     * Guards both fields, so they are written together.
     */
    public static final Object lock = new Object();

    public Context appContext = null;

    public DeferredLinkClient cacheStore = null;
}
