package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.Relation;

public final class RelationListener<T> implements s1.q_2.b_2 {
    public final lc.d_2<Result<? extends Relation, ? extends ErrorData>> continuation;

    public RelationListener(lc.h_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void a(Object response) {
        // The response must be a Relation or the cast throws. A valid response is always delivered
        // as Success.
        Relation relation = (Relation) response;
        Result.Success success = new Result.Success<>(relation);
        continuation.f(success);
    }
}
