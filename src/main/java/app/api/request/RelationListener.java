/*
 * Success side for fetching a Relation: the typed response is wrapped in Result.Success and given
 * to the continuation's resumeWith, with no inspection of its contents. A null response is passed
 * through as Success as well.
 */
package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.Relation;
import kotlin.coroutines.Continuation;
import com.android.volley.Response;

public final class RelationListener implements Response.Listener<Relation> {
    public final Continuation<Result<? extends Relation, ? extends ErrorData>> continuation;

    public RelationListener(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onResponse(Relation response) {
        // A valid response is always delivered as Success.
        Relation relation = response;
        Result.Success success = new Result.Success<>(relation);
        continuation.resumeWith(success);
    }
}
