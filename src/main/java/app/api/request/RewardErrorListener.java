package app.api.request;

import app.error.ErrorParser;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.Reward;

/**
 * 報酬取得用のエラーリスナー
 */
public final class RewardErrorListener implements s1.q_2.a_2 {
    public final lc.d_2<Result<? extends Reward, ? extends ErrorData>> continuation;

    public RewardErrorListener(lc.h_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void a(s1.u_2 error) {
        // A reward request error is delivered only as a Failure holding parsed ErrorData, never as
        // the raw error.
        ErrorData data = ErrorParser.parse(error);
        Result.Failure failure = new Result.Failure<>(data);
        continuation.f(failure);
    }
}
