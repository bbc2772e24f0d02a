package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.PutRelation;
import network.ErrorParser;

/**
 * Error side of a PutRelation call: every API error reaches the continuation as a Result.Failure
 * holding the parsed ErrorData.
 */
public final class PutRelationErrorCallback implements s1.q_2.a_2 {
    public final lc.d_2<Result<? extends PutRelation, ? extends ErrorData>> continuation;

    public PutRelationErrorCallback(lc.h_2 cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void a(s1.u_2 apiError) {
        this.continuation.f(new Result.Failure(ErrorParser.toErrorData(apiError)));
    }
}
