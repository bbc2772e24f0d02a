/*
 * Error listener for getProfile. ErrorParser.parse turns the VolleyError into ErrorData, and the
 * stored continuation is resumed with Result.Failure, so the suspended call returns a failure
 * value rather than throwing. SafeContinuation rejects a second resume, so this must be the only
 * resume for that call.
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
 * getProfile用のエラーリスナー
 */
public final class ProfileErrorListener implements Response.ErrorListener {
    public final Continuation<Result<? extends MyProfile, ? extends ErrorData>> continuation;

    public ProfileErrorListener(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ErrorData data = ErrorParser.parse(error);
        Result.Failure failure = new Result.Failure<>(data);
        continuation.resumeWith(failure);
    }
}
