/*
 * A process-wide entry point held in the static instance. Its context, config, logger, loader and
 * router fields start null and are read by the other classes, so they must be set before fetchLink
 * is called. fetchLink validates its input on the caller's thread and then hands the lookup to the
 * loader's executor, so results reach the listener asynchronously.
 */
package app.cachedb;

import android.content.Context;
import android.text.TextUtils;

import app.errors.SdkException;

import java.net.MalformedURLException;
import java.net.URL;

public final class DeeplinkManager {
    public Context context;
    public DeeplinkConfig config;
    public CustomLogHelper logger;
    public CacheManager loader;
    public DeeplinkRouter router;

    public DeeplinkManager() {
        context = null;
        config = null;
        logger = null;
        loader = null;
        router = null;
    }
    public static final DeeplinkManager instance = new DeeplinkManager();

    public final void fetchLink(String srcUrlStr, Integer opt, DeeplinkListener listener) {
        // An empty URL, a null opt or a string that java.net.URL cannot parse all throw
        // IllegalArgumentException to the caller; none of these reaches the listener.
        if (TextUtils.isEmpty(srcUrlStr)) {
            throw new IllegalArgumentException("srcUrlStr cannot be empty.");
        }
        if (opt == null) {
            throw new IllegalArgumentException("opt cannot be null.");
        }
        boolean isAbsoluteUrl;
        try {
            // This is only a format check and the URL object is discarded. An unknown protocol is
            // rejected as well as bad syntax.
            new URL(srcUrlStr);
            isAbsoluteUrl = true;
        } catch (MalformedURLException me) {
            isAbsoluteUrl = false;
        }

        if (!isAbsoluteUrl) {
            throw new IllegalArgumentException("srcUrlStr is invalid format.");
        }
        DebugLog.logWarning();
        try {
            CacheManager loader = this.loader;
            DeeplinkResultHandler handler = new DeeplinkResultHandler(this, srcUrlStr, opt, listener);
            loader.executor.submit(new DeeplinkFetchTask(loader, srcUrlStr, handler));
        } catch (Exception ex) {
            // Failures while submitting, such as a null loader or a rejected task, go to the
            // listener wrapped in SdkException.
            listener.onError(new SdkException(ex));
        }
    }
}
