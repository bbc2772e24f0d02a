/*
 * Success listener for a single reward: the untyped response is cast to Reward, wrapped in
 * Result.Success and passed to resumeWith. A response of another type throws ClassCastException
 * here.
 */
package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.Reward;
import kotlin.coroutines.Continuation;
import com.android.volley.Response;

/**
 * 報酬取得用の成功リスナー
 */
public final class RewardListener implements Response.Listener {
    public final Continuation<Result<? extends Reward, ? extends ErrorData>> continuation;

    public RewardListener(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onResponse(Object response) {
        Reward reward = (Reward) response;
        Result.Success success = new Result.Success<>(reward);
        continuation.resumeWith(success);
    }
}
