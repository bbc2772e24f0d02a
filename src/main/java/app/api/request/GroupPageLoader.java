package app.api.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import banner.BannerSlots;
import app.cache.PageCache;
import app.photo.RequestParams;
import app.request.GetBannerPositionsRequest;
import app.tracking.AppUtils;
import jp.co.weltalin.android.partnerofficial.entity.BannerPosition;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import com.android.volley.Response;
import com.android.volley.ParseError;

public final class GroupPageLoader extends RequestDispatcher {
    public GroupPageLoader() {
    }

    public GroupPageLoader(int i) {
        super(0);
    }

    /**
     * str is the position and str2 the page. A cached list is returned synchronously, and no
     * request is sent.
     */
    public final void fetchGroupPage(Response.ErrorListener errorListener, Response.Listener resultCallback, String str, String str2) {
        List obj = PageCache.get(str2, str);
        if (obj != null) {
            resultCallback.onResponse(obj);
            return;
        }
        try {
            // The request constructor declares no checked exception; this keeps the catch clause legal.
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            // The callback stores the response under the same (page, position) pair read above, so
            // a repeat call hits the cache.
            PageListCallback pageListCallback = new PageListCallback(str2, str, resultCallback);
            HashMap hashMap = RequestParams.create();
            hashMap.put("position", str);
            hashMap.put("page", str2);
            execute(new GetBannerPositionsRequest(errorListener, pageListCallback, hashMap));
        } catch (UnsupportedEncodingException e5) {
            errorListener.onErrorResponse(new ParseError(e5));
        }
    }

    /**
     * Same lookup, but keyed by slot index i10. A cache hit hands Result.Success to the
     * continuation without sending a request.
     */
    public final Object getGroupPage(int i10, Continuation<? super Result<? extends List<? extends BannerPosition>, ? extends ErrorData>> continuation2) {
        SafeContinuation cancellableContinuation = new SafeContinuation<>(AppUtils.intercepted(continuation2));
        String page = BannerSlots.pageKey(i10);
        String position = BannerSlots.positionKey(i10);
        List obj = PageCache.get(page, position);
        if (obj != null) {
            cancellableContinuation.resumeWith(new Result.Success<>(obj));
        } else {
            String str = BannerSlots.pageKey(i10);
            HashMap hashMap = RequestParams.create();
            // A null position key is not sent as a parameter; page is always sent.
            if (position != null) {
                hashMap.put("position", position);
            }
            hashMap.put("page", str);
            BannerPositionCallback bannerPositionCallback = new BannerPositionCallback<>(i10, cancellableContinuation);
            BannerErrorCallback bannerErrorCallback = new BannerErrorCallback(cancellableContinuation);
            execute(new GetBannerPositionsRequest(bannerErrorCallback, bannerPositionCallback, hashMap));
        }
        return cancellableContinuation.getOrThrow();
    }
}
