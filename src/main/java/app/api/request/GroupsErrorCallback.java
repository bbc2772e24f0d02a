package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.Groups;
import network.ErrorParser;

/**
 * Error side of the groups call: each API error becomes Result.Failure with the parsed ErrorData.
 */
public final class GroupsErrorCallback implements s1.q_2.a_2 {
    public final lc.d_2<Result<? extends Groups, ? extends ErrorData>> continuation;

    public GroupsErrorCallback(lc.h_2 cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void a(s1.u_2 apiError) {
        this.continuation.f(new Result.Failure(ErrorParser.toErrorData(apiError)));
    }
}
