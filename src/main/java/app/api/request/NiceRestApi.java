package app.api.request;

import app.callback.ErrorCallback;
import app.request.GetNiceRequest;
import app.util.TimeUtils;
import jp.co.weltalin.android.customlog.j_2;
import jp.co.weltalin.android.partnerofficial.entity.GetNiceRest;
import com.android.volley.Response;

public final class NiceRestApi extends RequestDispatcher {

    public final j_2 customLog;

    @Deprecated
    public NiceRestApi(int i) {
        super(0);
        // The shared j_2 instance is created on first construction, and every later NiceRestApi
        // reuses it.
        if (j_2.k == null) {
            j_2.k = new j_2();
        }
        customLog = j_2.k;
    }

    /**
     * キャッシュが有効ならそれを返し、なければ取得する
     */
    public final void getNiceRest(Response.Listener listener, ErrorCallback errorListener) {
        GetNiceRest cachedRest;
        // j_2.l is reused only when it is non-null and j_2.m is under 300000 ms (5 minutes) old.
        // The listener gets a clone.
        if (j_2.l != null && !TimeUtils.isExpired(j_2.m, 300000L)) {
            cachedRest = j_2.l.clone();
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
