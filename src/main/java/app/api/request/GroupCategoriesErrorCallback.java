package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.GroupCategories;
import network.ErrorParser;

/**
 * Error side of the group categories call: each API error reaches the continuation as
 * Result.Failure with parsed ErrorData.
 */
public final class GroupCategoriesErrorCallback implements s1.q_2.a_2 {
    public final lc.d_2<Result<? extends GroupCategories, ? extends ErrorData>> continuation;

    public GroupCategoriesErrorCallback(lc.h_2 cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void a(s1.u_2 apiError) {
        this.continuation.f(new Result.Failure(ErrorParser.toErrorData(apiError)));
    }
}
