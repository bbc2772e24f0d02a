package app.api.request;

import java.util.List;

import app.cache.PageCache;

/**
 * Caches the list under page and position before forwarding it. GroupPageLoader reads the same key
 * pair on later calls.
 */
public final class PageListCallback implements s1.q_2.b_2 {
    public final String page;
    public final String position;
    public final s1.q_2.b_2 listener;

    @Override
    public final void a(Object response) {
        List list = (List) response;
        s1.q_2.b_2 resultCallback = this.listener;
        PageCache.put(this.page, this.position, list);
        resultCallback.a(list);
    }

    public PageListCallback(String str, String str2, s1.q_2.b_2 resultCallback) {
        this.page = str;
        this.position = str2;
        this.listener = resultCallback;
    }
}
