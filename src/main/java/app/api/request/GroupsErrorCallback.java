/*
 * Reports a failed groups request to a suspended caller: ErrorParser.parse turns the VolleyError
 * into ErrorData, and the continuation resumes with Result.Failure, so the coroutine receives a
 * value rather than an exception.
 */
package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.Groups;
import app.error.ErrorParser;
import kotlin.coroutines.Continuation;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class GroupsErrorCallback implements Response.ErrorListener {
    public final Continuation<Result<? extends Groups, ? extends ErrorData>> continuation;

    public GroupsErrorCallback(Continuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        this.continuation.resumeWith(new Result.Failure(ErrorParser.parse(apiError)));
    }
}
