/*
 * Returns the age-verification state, either from the cache in q_2.g and q_2.h or by sending a
 * GetAgeVerifyRequest. getAgeVerifyOrFetch is the callback form. fetchAgeVerify adapts it for
 * coroutines by giving one SafeContinuation to both a success callback and an error callback. A
 * fetched value reaches the cache through AgeVerifyOrStatusListener with type 0, so later calls
 * within the lifetime skip the network.
 */
package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import app.request.GetAgeVerifyRequest;
import app.tracking.AppUtils;
import app.crypto2.ViewFinder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import com.android.volley.Response;

public final class AgeVerifyRepository extends RequestDispatcher {

    public AgeVerifyRepository() {
    }

    public AgeVerifyRepository(int i) {
        super(0);
    }

    public final Object fetchAgeVerify(Continuation<? super Result<AgeVerify, ? extends ErrorData>> continuation) {
        SafeContinuation cancellableContinuation = new SafeContinuation<>(AppUtils.intercepted(continuation));
        getAgeVerifyOrFetch(new AgeVerifySuccessCallback<>(cancellableContinuation), new AgeVerifyErrorCallback(cancellableContinuation));
        // If a cache hit has already resumed the continuation on this thread, getOrThrow returns
        // that result at once; otherwise it returns the suspension marker and the coroutine waits
        // for a callback.
        return cancellableContinuation.getOrThrow();
    }

    public final void getAgeVerifyOrFetch(Response.Listener<AgeVerify> resultCallback, Response.ErrorListener errorListener) {
        long cacheLifetimeMillis;
        androidx.activity.q_2.W();
        AgeVerify cached = androidx.activity.q_2.g;
        AgeVerify ageVerify = null;
        if (cached != null) {
            // The cached value is kept for a day or for five minutes, depending on its state.
            cacheLifetimeMillis = AppUtils.isNotVerified(cached) ? 300000L : 86400000L;
            // When isNotVerified is true the lifetime is 300000 ms, otherwise 86400000 ms. Once
            // isExpired reports that this span has passed since q_2.h, q_2.g is cleared and a
            // request is sent below.
            if (ViewFinder.isExpired(androidx.activity.q_2.h, cacheLifetimeMillis)) {
                androidx.activity.q_2.g = null;
            } else {
                ageVerify = androidx.activity.q_2.g;
            }
        }
        if (ageVerify != null) {
            resultCallback.onResponse(ageVerify);
            return;
        }
        // Type 0 makes the wrapper store the fetched AgeVerify in the cache before resultCallback
        // receives it.
        AgeVerifyOrStatusListener listener = new AgeVerifyOrStatusListener(resultCallback, 0);
        execute(new GetAgeVerifyRequest(listener, errorListener));
    }
}
