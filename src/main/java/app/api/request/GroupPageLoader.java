/*
 * Fetches banner position lists for a page and position, checking PageCache first and sending
 * GetBannerPositionsRequest only on a miss. fetchGroupPage takes the page and position strings
 * plus callbacks; on a miss it wraps the callback in PageListCallback, which fills the cache.
 * getGroupPage is the coroutine form keyed by slot index: BannerSlots derives both keys, and
 * BannerPositionCallback and BannerErrorCallback share one SafeContinuation to deliver the Result.
 */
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
     * A cached list for page and position is returned synchronously, and no
     * request is sent.
     */
    public final void fetchGroupPage(Response.ErrorListener errorListener, Response.Listener resultCallback, String position, String page) {
        List cachedList = PageCache.get(page, position);
        if (cachedList != null) {
            resultCallback.onResponse(cachedList);
            return;
        }
        try {
            // The request constructor declares no checked exception; this keeps the catch clause legal.
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            // The wrapper stores the fetched list under this page and position before forwarding
            // it, so the next call for the same pair is served from the cache.
            PageListCallback pageListCallback = new PageListCallback(page, position, resultCallback);
            // RequestParams.create supplies the base map; the puts below overwrite any entries
            // with the same names.
            HashMap hashMap = RequestParams.create();
            hashMap.put("position", position);
            hashMap.put("page", page);
            execute(new GetBannerPositionsRequest(errorListener, pageListCallback, hashMap));
        } catch (UnsupportedEncodingException e5) {
            errorListener.onErrorResponse(new ParseError(e5));
        }
    }

    /**
     * Same lookup, but keyed by slot index. A cache hit hands Result.Success to the
     * continuation without sending a request.
     */
    public final Object getGroupPage(int slot, Continuation<? super Result<? extends List<? extends BannerPosition>, ? extends ErrorData>> continuation2) {
        SafeContinuation cancellableContinuation = new SafeContinuation<>(AppUtils.intercepted(continuation2));
        String page = BannerSlots.pageKey(slot);
        String position = BannerSlots.positionKey(slot);
        List cachedList = PageCache.get(page, position);
        if (cachedList != null) {
            cancellableContinuation.resumeWith(new Result.Success<>(cachedList));
        } else {
            // str comes from the same call as page, so both hold the same key.
            String str = BannerSlots.pageKey(slot);
            HashMap hashMap = RequestParams.create();
            // Here a null position is left out of the parameters, whereas fetchGroupPage always
            // puts position.
            if (position != null) {
                hashMap.put("position", position);
            }
            hashMap.put("page", str);
            BannerPositionCallback bannerPositionCallback = new BannerPositionCallback<>(slot, cancellableContinuation);
            BannerErrorCallback bannerErrorCallback = new BannerErrorCallback(cancellableContinuation);
            execute(new GetBannerPositionsRequest(bannerErrorCallback, bannerPositionCallback, hashMap));
        }
        // On a cache hit the continuation is already resumed, so getOrThrow returns the list
        // result immediately; on a miss it returns the suspension marker until one of the
        // callbacks fires.
        return cancellableContinuation.getOrThrow();
    }
}
