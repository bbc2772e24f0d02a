/*
 * Reports a failed PutRelation request to a suspended caller: ErrorParser.parse converts the
 * VolleyError into ErrorData, and the continuation resumes with Result.Failure carrying it, so the
 * caller handles errors as values.
 */
package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.PutRelation;
import app.error.ErrorParser;
import kotlin.coroutines.Continuation;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class PutRelationErrorCallback implements Response.ErrorListener {
    public final Continuation<Result<? extends PutRelation, ? extends ErrorData>> continuation;

    public PutRelationErrorCallback(Continuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        this.continuation.resumeWith(new Result.Failure(ErrorParser.parse(apiError)));
    }
}
