package app.api.request;

import app.error.ErrorParser;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.PutRelation;

public final class PutRelationErrorListener implements s1.q_2.a_2 {
    public final lc.d_2<Result<? extends PutRelation, ? extends ErrorData>> continuation;

    public PutRelationErrorListener(lc.h_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void a(s1.u_2 error) {
        // A request error reaches the caller only as a Failure carrying parsed ErrorData, never as
        // the original error object.
        ErrorData data = ErrorParser.parse(error);
        Result.Failure failure = new Result.Failure<>(data);
        continuation.f(failure);
    }
}
