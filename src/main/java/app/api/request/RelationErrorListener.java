package app.api.request;

import app.error.ErrorParser;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.Relation;

/**
 * 関係性取得用のエラーリスナー
 */
public final class RelationErrorListener implements s1.q_2.a_2 {
    public final lc.d_2<Result<? extends Relation, ? extends ErrorData>> continuation;

    public RelationErrorListener(lc.h_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void a(s1.u_2 error) {
        // A relation request error is delivered only as a Failure holding parsed ErrorData, never
        // as the raw error.
        ErrorData data = ErrorParser.parse(error);
        Result.Failure failure = new Result.Failure<>(data);
        continuation.f(failure);
    }
}
