package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.PutRelation;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import com.android.volley.Response;

public final class PutRelationSuccessListener<T> implements Response.Listener {
    public final Continuation<Result<? extends PutRelation, ? extends ErrorData>> continuation;

    public PutRelationSuccessListener(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onResponse(Object response) {
        // The response must be a PutRelation or the cast throws. A valid response is always
        // delivered as Success.
        PutRelation relation = (PutRelation) response;
        Result.Success success = new Result.Success<>(relation);
        continuation.resumeWith(success);
    }
}
