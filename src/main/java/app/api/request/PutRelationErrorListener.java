/*
 * Converts a failed relation-update request into Result.Failure: ErrorParser.parse maps the
 * VolleyError to ErrorData, and the continuation passed in is resumed with it. The constructor
 * accepts a raw Continuation, so its result type is not checked when it is compiled.
 */
package app.api.request;

import app.error.ErrorParser;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.PutRelation;
import kotlin.coroutines.Continuation;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class PutRelationErrorListener implements Response.ErrorListener {
    public final Continuation<Result<? extends PutRelation, ? extends ErrorData>> continuation;

    public PutRelationErrorListener(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ErrorData data = ErrorParser.parse(error);
        Result.Failure failure = new Result.Failure<>(data);
        continuation.resumeWith(failure);
    }
}
