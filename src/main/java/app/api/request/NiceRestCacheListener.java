/*
 * Wraps a caller's listener so that a successful GetNiceRest fetch is stored in ErrorParser's
 * static cache before the caller sees it. A clone goes into niceRestCache and the current time
 * into niceRestCacheTime, which NiceRestApi.getNiceRest checks against its 300000 ms window; the
 * caller still receives the original response object.
 */
package app.api.request;

import app.error.ErrorParser;
import jp.co.weltalin.android.partnerofficial.entity.GetNiceRest;
import com.android.volley.Response;

/**
 * 取得成功時にキャッシュ書き込みするリスナー
 */
public final class NiceRestCacheListener implements Response.Listener {
    public final NiceRestApi owner;
    public final Response.Listener listener;

    public NiceRestCacheListener(NiceRestApi owner, Response.Listener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object response) {
        GetNiceRest rest = (GetNiceRest) response;
        ErrorParser.niceRestCache = rest.clone();
        ErrorParser.niceRestCacheTime = System.currentTimeMillis();
        listener.onResponse(rest);
    }
}
