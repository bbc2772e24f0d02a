/*
 * Typed to PutRelation, so Volley hands over the response without a cast. Whatever arrives, null
 * included, is wrapped in Result.Success and passed to resumeWith on the continuation stored at
 * construction. The raw Continuation parameter leaves its type unchecked.
 */
package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.PutRelation;
import kotlin.coroutines.Continuation;
import com.android.volley.Response;

public final class PutRelationResponseListener implements Response.Listener<PutRelation> {
    public final Continuation<Result<? extends PutRelation, ? extends ErrorData>> continuation;

    public PutRelationResponseListener(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onResponse(PutRelation response) {
        // A valid response is always delivered as Success.
        PutRelation relation = response;
        Result.Success success = new Result.Success<>(relation);
        continuation.resumeWith(success);
    }
}
