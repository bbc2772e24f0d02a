/*
 * Failure side of fetchProfile: each VolleyError is mapped to ErrorData through ErrorParser.parse
 * and delivered as Result.Failure to the continuation given at construction. Because that
 * continuation is a SafeContinuation, the success lambda and this listener must not both resume it
 * for the same request.
 */
package app.api.request;

import app.error.ErrorParser;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * fetchProfile用のエラーリスナー
 */
public final class ProfileFetchErrorListener implements Response.ErrorListener {
    public final Continuation<Result<? extends MyProfile, ? extends ErrorData>> continuation;

    public ProfileFetchErrorListener(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ErrorData data = ErrorParser.parse(error);
        Result.Failure failure = new Result.Failure<>(data);
        continuation.resumeWith(failure);
    }
}
