/*
 * Error listener for fetching a Relation: ErrorParser.parse turns the VolleyError into ErrorData,
 * and the stored continuation is resumed with Result.Failure. The awaiting coroutine therefore
 * receives a failure value instead of an exception. The raw Continuation constructor parameter is
 * not type-checked.
 */
package app.api.request;

import app.error.ErrorParser;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.Relation;
import kotlin.coroutines.Continuation;
import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * 関係性取得用のエラーリスナー
 */
public final class RelationErrorListener implements Response.ErrorListener {
    public final Continuation<Result<? extends Relation, ? extends ErrorData>> continuation;

    public RelationErrorListener(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ErrorData data = ErrorParser.parse(error);
        Result.Failure failure = new Result.Failure<>(data);
        continuation.resumeWith(failure);
    }
}
