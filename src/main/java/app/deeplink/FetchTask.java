/*
 * Performs one HTTP GET on the given URL and reports the response to a
 * DomainMapper.MappingCallback, sending any exception to onFailure instead.
 */
package app.deeplink;


import app.cachedb.DebugLog;

import http.HttpResponse;

public final class FetchTask implements Runnable {
    public final DomainMapper.MappingCallback callback;
    public final String url;

    public FetchTask(DomainMapper.MappingCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public final void run() {
        DomainMapper.MappingCallback callback = this.callback;
        try {
            HttpResponse response = HttpResponse.get(this.url);
            // An exception thrown by onSuccess itself is caught below as well, so onFailure can
            // then follow onSuccess.
            callback.onSuccess(response);
        } catch (Exception e) {
            DebugLog.logWarning();
            e.getMessage();
            DebugLog.logInfo();
            callback.onFailure();
        }
    }
}
