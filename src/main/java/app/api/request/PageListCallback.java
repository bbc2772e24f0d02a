/*
 * Success wrapper that fetchGroupPage uses on a cache miss: it stores the received list in
 * PageCache under its page and position, then passes the same list to the wrapped listener.
 */
package app.api.request;

import java.util.List;

import app.cache.PageCache;
import com.android.volley.Response;

public final class PageListCallback implements Response.Listener {
    public final String page;
    public final String position;
    public final Response.Listener listener;

    @Override
    public final void onResponse(Object response) {
        List list = (List) response;
        Response.Listener resultCallback = this.listener;
        // Caching comes before forwarding, so code run by the listener already finds the list in
        // PageCache.
        PageCache.put(this.page, this.position, list);
        resultCallback.onResponse(list);
    }

    public PageListCallback(String str, String str2, Response.Listener resultCallback) {
        this.page = str;
        this.position = str2;
        this.listener = resultCallback;
    }
}
