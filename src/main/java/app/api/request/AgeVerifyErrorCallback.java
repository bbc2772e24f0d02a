/*
 * Error side of fetchAgeVerify: ErrorParser.parse turns the Volley failure into ErrorData, and the
 * suspended caller resumes with Result.Failure, so it receives a value rather than an exception.
 */
package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import app.error.ErrorParser;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class AgeVerifyErrorCallback implements Response.ErrorListener {
    public final Continuation<Result<AgeVerify, ? extends ErrorData>> continuation;

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        this.continuation.resumeWith(new Result.Failure(ErrorParser.parse(apiError)));
    }

    public AgeVerifyErrorCallback(SafeContinuation cancellableContinuation) {
        // AgeVerifyRepository hands this same SafeContinuation to AgeVerifySuccessCallback, which
        // can be resumed only once, so just one of the two callbacks may fire.
        this.continuation = cancellableContinuation;
    }
}
