/*
 * Holds the loading flag, which is true while a best match request sent by fetchBestMatch is
 * outstanding. BestMatchOrProfileListener clears it on success and ErrorForwardingListener clears
 * it on failure.
 */
package app.api.request;

import java.util.Date;
import java.util.HashMap;

import app.error.ErrorParser;
import app.request.BestMatchRequest;
import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.BestMatch;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class LoadingRequest extends RequestDispatcher {
    public boolean loading;

	public LoadingRequest() {
	}

	public LoadingRequest(int i) {
		super(0);
	}

    /**
     * Best match (suspend). The stored answer is reused until the Expires of the request that
     * brought it; otherwise GET /bestmatch, whose answer BestMatchOrProfileListener stores.
     */
    public final Object fetchBestMatch(Continuation<? super Result<? extends BestMatch, ? extends ErrorData>> continuation) {
        // Wrapping the intercepted continuation lets getOrThrow tell whether a result has already
        // arrived.
        SafeContinuation c = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
        Date expires = ErrorParser.lastExpires;
        BestMatch cached = ErrorParser.getBestMatch(true);
        // All three conditions must hold: a stored match, a known expiry, and an expiry later than
        // now. For example, an expiry one second in the past sends a new request.
        if (cached != null && expires != null && expires.after(new Date())) {
            c.resumeWith(new Result.Success<>(cached));
        } else {
            // This callback only resumes c. BestMatchOrProfileListener with kind 0 clears loading
            // and stores the clone before calling it.
            Response.Listener listener = response -> c.resumeWith(new Result.Success<>((BestMatch) response));
            // Set before execute, so the flag is already true when any listener clears it.
            loading = true;
            execute(new BestMatchRequest(new ErrorForwardingListener(this, new BestMatchErrorListener(c)),
                    new BestMatchOrProfileListener(this, listener, 0), new HashMap<>()));
        }
        // Returns the cached match directly when the branch above resumed c. Otherwise it returns
        // the suspension marker while the request is pending.
        return c.getOrThrow();
    }
}
