/*
 * Success side of a coroutine-wrapped PostIabPurchase call: the Volley response is cast to
 * PostIabPurchase and resumes the SafeContinuation as Result.Success.
 */
package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.PostIabPurchase;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import com.android.volley.Response;

public final class PostIabPurchaseCallback<T> implements Response.Listener {
    public final Continuation<Result<PostIabPurchase, ? extends ErrorData>> continuation;

    public PostIabPurchaseCallback(SafeContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onResponse(Object postIabPurchase) {
        // A response of another class throws ClassCastException here, so this callback does not
        // resume the continuation.
        this.continuation.resumeWith(new Result.Success((PostIabPurchase) postIabPurchase));
    }
}
