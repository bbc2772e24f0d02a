package app.api.request;

import app.callback.ErrorCallback;
import app.request.GetNiceRequest;
import app.util.TimeUtils;
import app.error.ErrorParser;
import jp.co.weltalin.android.partnerofficial.entity.GetNiceRest;
import com.android.volley.Response;

public final class NiceRestApi extends RequestDispatcher {

    public final ErrorParser customLog;

    @Deprecated
    public NiceRestApi(int i) {
        super(0);
        // The shared ErrorParser instance is created on first construction, and every later
        // NiceRestApi reuses it.
        customLog = ErrorParser.getInstance();
    }

    /**
     * キャッシュが有効ならそれを返し、なければ取得する
     */
    public final void getNiceRest(Response.Listener listener, ErrorCallback errorListener) {
        GetNiceRest cachedRest;
        // ErrorParser.niceRestCache is reused only when it is non-null and niceRestCacheTime is under 300000 ms (5 minutes) old.
        // The listener gets a clone.
        if (ErrorParser.niceRestCache != null && !TimeUtils.isExpired(ErrorParser.niceRestCacheTime, 300000L)) {
            cachedRest = ErrorParser.niceRestCache.clone();
        } else {
            cachedRest = null;
        }
        if (cachedRest != null) {
            listener.onResponse(cachedRest);
            return;
        }
        NiceRestCacheListener cacheListener = new NiceRestCacheListener(this, listener);
        NiceRestErrorListener cacheErrorListener = new NiceRestErrorListener(this, errorListener);
        execute(new GetNiceRequest(cacheListener, cacheErrorListener));
    }

}
