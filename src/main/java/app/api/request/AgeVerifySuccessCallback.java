/*
 * Success side of fetchAgeVerify: the Volley response is cast to AgeVerify and resumes the shared
 * SafeContinuation as Result.Success.
 */
package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import com.android.volley.Response;

public final class AgeVerifySuccessCallback<T> implements Response.Listener {
    public final Continuation<Result<AgeVerify, ? extends ErrorData>> continuation;

    public AgeVerifySuccessCallback(SafeContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onResponse(Object ageVerify) {
        // A response of another class throws ClassCastException here, before the continuation is
        // resumed.
        this.continuation.resumeWith(new Result.Success((AgeVerify) ageVerify));
    }
}
