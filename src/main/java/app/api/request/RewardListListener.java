package app.api.request;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.Reward;

/**
 * 報酬リスト取得用の成功リスナー
 */
public final class RewardListListener<T> implements s1.q_2.b_2 {
    public final lc.d_2<Result<? extends List<? extends Reward>, ? extends ErrorData>> continuation;

    public RewardListListener(lc.h_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void a(Object response) {
        // The response is cast to List unchecked and always delivered as Success. Failures go
        // through a separate error listener.
        List list = (List) response;
        Result.Success success = new Result.Success<>(list);
        continuation.f(success);
    }
}
