/*
 * Success side of getGroupPage: the banner position list is stored in PageCache under the page and
 * position keys derived from the slot, then passed to the continuation as Result.Success.
 */
package app.api.request;

import java.util.List;

import banner.BannerSlots;
import app.cache.PageCache;
import jp.co.weltalin.android.partnerofficial.entity.BannerPosition;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import com.android.volley.Response;

public final class BannerPositionCallback<T> implements Response.Listener {
    public final int slot;
    public final Continuation<Result<? extends List<? extends BannerPosition>, ? extends ErrorData>> continuation;

    public BannerPositionCallback(int slot, SafeContinuation cancellableContinuation) {
        this.slot = slot;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onResponse(Object response) {
        List list = (List) response;
        int slot = this.slot;
        // The keys are rebuilt with the same BannerSlots functions that getGroupPage uses for its
        // lookup, so a later call for this slot finds the list in the cache.
        PageCache.put(BannerSlots.pageKey(slot), BannerSlots.positionKey(slot), list);
        this.continuation.resumeWith(new Result.Success(list));
    }
}
