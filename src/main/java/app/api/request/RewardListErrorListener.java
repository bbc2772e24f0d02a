/*
 * Error listener for requests that yield a list of Reward. Each VolleyError becomes ErrorData via
 * ErrorParser.parse and is delivered as Result.Failure to the continuation captured at
 * construction. The awaiting code therefore sees a failure result rather than a thrown error, and
 * the raw constructor parameter is not type-checked.
 */
package app.api.request;

import java.util.List;

import app.error.ErrorParser;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.Reward;
import kotlin.coroutines.Continuation;
import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * 報酬リスト用のエラーリスナー
 */
public final class RewardListErrorListener implements Response.ErrorListener {
    public final Continuation<Result<? extends List<? extends Reward>, ? extends ErrorData>> continuation;

    public RewardListErrorListener(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ErrorData data = ErrorParser.parse(error);
        Result.Failure failure = new Result.Failure<>(data);
        continuation.resumeWith(failure);
    }
}
