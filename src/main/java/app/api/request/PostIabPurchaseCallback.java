package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.PostIabPurchase;

/**
 * Success side of the purchase post: the response must be PostIabPurchase or the cast throws.
 */
public final class PostIabPurchaseCallback<T> implements s1.q_2.b_2 {
    public final lc.d_2<Result<PostIabPurchase, ? extends ErrorData>> continuation;

    public PostIabPurchaseCallback(lc.h_2 cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void a(Object postIabPurchase) {
        this.continuation.f(new Result.Success((PostIabPurchase) postIabPurchase));
    }
}
