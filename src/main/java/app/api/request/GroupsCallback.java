package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.Groups;

/**
 * Success side: the response must be Groups or the cast throws. It arrives as Result.Success.
 */
public final class GroupsCallback<T> implements s1.q_2.b_2 {
    public final lc.d_2<Result<? extends Groups, ? extends ErrorData>> continuation;

    public GroupsCallback(lc.h_2 cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void a(Object groups) {
        this.continuation.f(new Result.Success((Groups) groups));
    }
}
