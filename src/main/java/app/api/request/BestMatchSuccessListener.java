/*
 * Wraps a successful BestMatch response in Result.Success and resumes the stored continuation with
 * it. A suspended caller then gets the match as its return value.
 */
package app.api.request;

import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.BestMatch;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

public final class BestMatchSuccessListener<T> implements Response.Listener {
	public final Continuation<Result<? extends BestMatch, ? extends ErrorData>> continuation;

	public BestMatchSuccessListener(SafeContinuation continuation) {
		this.continuation = continuation;
	}

	@Override
	public final void onResponse(Object obj) {
		// The cast throws ClassCastException if the response is not a BestMatch.
		BestMatch match = (BestMatch) obj;
		Continuation $continuation = continuation;
		Result.Success success;
		success = new Result.Success<>(match);
		$continuation.resumeWith(success);
	}
}
