/*
 * Turns a Volley error from the purchase status request into a Result.Failure that holds the
 * ErrorData from ErrorParser.parse. It resumes the stored continuation, so fetchPurchaseStatus
 * returns that failure.
 */
package app.api.request;

import app.error.ErrorParser;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseStatus;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

public final class PurchaseStatusErrorListener implements Response.ErrorListener {
	public final Continuation<Result<GetPurchaseStatus, ? extends ErrorData>> continuation;

	public PurchaseStatusErrorListener(
		SafeContinuation continuation
	) {
		this.continuation = continuation;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		Continuation<Result<GetPurchaseStatus, ? extends ErrorData>> $continuation = continuation;
		// Only the parsed ErrorData reaches the caller; the VolleyError is dropped.
		ErrorData data = ErrorParser.parse(error);
		Result.Failure failure = new Result.Failure<>(data);
		$continuation.resumeWith(failure);
	}
}
