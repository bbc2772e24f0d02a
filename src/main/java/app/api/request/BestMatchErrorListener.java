/*
 * Turns a Volley error from the best match request into a Result.Failure that holds the ErrorData
 * built by ErrorParser.parse. It resumes the stored continuation with that failure, so the
 * suspended fetchBestMatch call returns it instead of a match.
 */
package app.api.request;

import app.error.ErrorParser;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.BestMatch;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

public final class BestMatchErrorListener implements Response.ErrorListener {

	/**
	 * Resumed exactly once, by onErrorResponse, when the request fails.
	 */
	public final Continuation<Result<? extends BestMatch, ? extends ErrorData>> continuation;

	public BestMatchErrorListener(SafeContinuation continuation) {
		this.continuation = continuation;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		Continuation $continuation = continuation;
		ErrorData errorData = ErrorParser.parse(error);
		Result.Failure failure = new Result.Failure<>(errorData);
		$continuation.resumeWith(failure);
	}
}
