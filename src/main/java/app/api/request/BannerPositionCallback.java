package app.api.request;

import java.util.List;

import banner.BannerSlots;
import app.cache.PageCache;
import jp.co.weltalin.android.partnerofficial.entity.BannerPosition;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;

public final class BannerPositionCallback<T> implements s1.q_2.b_2 {
    public final int position;
    public final lc.d_2<Result<? extends List<? extends BannerPosition>, ? extends ErrorData>> continuation;

    public BannerPositionCallback(int i10, lc.h_2 cancellableContinuation) {
        this.position = i10;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void a(Object response) {
        List list = (List) response;
        int i10 = this.position;
        // The keys come from the same BannerSlots derivation that getGroupPage reads, so the next
        // call for this slot finds the list in the cache.
        PageCache.put(BannerSlots.pageKey(i10), BannerSlots.positionKey(i10), list);
        this.continuation.f(new Result.Success(list));
    }
}
