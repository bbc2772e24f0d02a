package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.PutRelation;

public final class PutRelationResponseListener<T> implements s1.q_2.b_2 {
    public final lc.d_2<Result<? extends PutRelation, ? extends ErrorData>> continuation;

    public PutRelationResponseListener(lc.h_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void a(Object response) {
        // The response must be a PutRelation or the cast throws. A valid response is always
        // delivered as Success.
        PutRelation relation = (PutRelation) response;
        Result.Success success = new Result.Success<>(relation);
        continuation.f(success);
    }
}
