package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.GroupCategories;

/**
 * Success side: the response must be GroupCategories or the cast throws. It reaches the
 * continuation as Result.Success.
 */
public final class GroupCategoriesCallback<T> implements s1.q_2.b_2 {
    public final lc.d_2<Result<? extends GroupCategories, ? extends ErrorData>> continuation;

    public GroupCategoriesCallback(lc.h_2 cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void a(Object groupCategories) {
        this.continuation.f(new Result.Success((GroupCategories) groupCategories));
    }
}
