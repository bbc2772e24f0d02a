/*
 * Success listener for reward-list requests: the untyped response is cast to List and wrapped in
 * Result.Success for the stored continuation. Anything that is not a List throws
 * ClassCastException inside onResponse, and the list elements are not checked.
 */
package app.api.request;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.Reward;
import kotlin.coroutines.Continuation;
import com.android.volley.Response;

/**
 * 報酬リスト取得用の成功リスナー
 */
public final class RewardListListener implements Response.Listener {
    public final Continuation<Result<? extends List<? extends Reward>, ? extends ErrorData>> continuation;

    public RewardListListener(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onResponse(Object response) {
        List list = (List) response;
        Result.Success success = new Result.Success<>(list);
        continuation.resumeWith(success);
    }
}
