package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.Relation;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import com.android.volley.Response;

public final class RelationListener<T> implements Response.Listener {
    public final Continuation<Result<? extends Relation, ? extends ErrorData>> continuation;

    public RelationListener(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onResponse(Object response) {
        // The response must be a Relation or the cast throws. A valid response is always delivered
        // as Success.
        Relation relation = (Relation) response;
        Result.Success success = new Result.Success<>(relation);
        continuation.resumeWith(success);
    }
}
