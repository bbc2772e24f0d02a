package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.Reward;

/**
 * 報酬取得用の成功リスナー
 */
public final class RewardListener<T> implements s1.q_2.b_2 {
    public final lc.d_2<Result<? extends Reward, ? extends ErrorData>> continuation;

    public RewardListener(lc.h_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void a(Object response) {
        // The response must be a Reward or the cast throws. A valid response is always delivered
        // as Success.
        Reward reward = (Reward) response;
        Result.Success success = new Result.Success<>(reward);
        continuation.f(success);
    }
}
