/*
 * Turns a Volley error from the purchase post into a Result.Failure that holds the ErrorData from
 * ErrorParser.parse. It resumes the stored continuation with it, so postPurchase returns that
 * failure.
 */
package app.api.request;

import app.error.ErrorParser;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.PostIabPurchase;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

public final class PostIabPurchaseErrorListener implements Response.ErrorListener {

	public final Continuation<Result<PostIabPurchase, ? extends ErrorData>> continuation;

	public PostIabPurchaseErrorListener(
		SafeContinuation continuation
	) {
		this.continuation = continuation;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		Continuation<Result<PostIabPurchase, ? extends ErrorData>> $continuation = continuation;
		// The VolleyError itself is not passed on; only the parsed ErrorData reaches the caller.
		ErrorData data = ErrorParser.parse(error);
		Result.Failure failure = new Result.Failure<>(data);
		$continuation.resumeWith(failure);
	}
}
