package app.api.request;

import java.util.List;

import app.error.ErrorParser;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.Reward;

/**
 * 報酬リスト用のエラーリスナー
 */
public final class RewardListErrorListener implements s1.q_2.a_2 {
    public final lc.d_2<Result<? extends List<? extends Reward>, ? extends ErrorData>> continuation;

    public RewardListErrorListener(lc.h_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void a(s1.u_2 error) {
        // Any request error is turned into parsed ErrorData and delivered as a Failure, so the
        // reward list call never sees raw errors.
        ErrorData data = ErrorParser.parse(error);
        Result.Failure failure = new Result.Failure<>(data);
        continuation.f(failure);
    }
}
