/*
 * Error listener for a single Reward request: the VolleyError is mapped to ErrorData by
 * ErrorParser.parse and delivered as Result.Failure through the stored continuation's resumeWith.
 * The coroutine waiting on it gets a value, not an exception, and the raw Continuation parameter
 * is not type-checked.
 */
package app.api.request;

import app.error.ErrorParser;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.Reward;
import kotlin.coroutines.Continuation;
import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * 報酬取得用のエラーリスナー
 */
public final class RewardErrorListener implements Response.ErrorListener {
    public final Continuation<Result<? extends Reward, ? extends ErrorData>> continuation;

    public RewardErrorListener(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ErrorData data = ErrorParser.parse(error);
        Result.Failure failure = new Result.Failure<>(data);
        continuation.resumeWith(failure);
    }
}
