/*
 * Wraps a caller's error listener so that every failed GetNiceRest fetch sets
 * ErrorParser.niceRestCacheTime to 0 before the error is forwarded. The cached object itself is
 * left in place; only its timestamp is reset.
 */
package app.api.request;

import app.callback.ErrorCallback;
import app.error.ErrorParser;
import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * 取得エラー時にキャッシュクリアするリスナー
 */
public final class NiceRestErrorListener implements Response.ErrorListener {
    public final NiceRestApi owner;
    public final Response.ErrorListener listener;

    public NiceRestErrorListener(NiceRestApi owner, ErrorCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ErrorParser.niceRestCacheTime = 0L;
        listener.onErrorResponse(error);
    }
}
