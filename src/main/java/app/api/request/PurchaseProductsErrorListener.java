/*
 * Turns a Volley error from the purchase products request into a Result.Failure that holds the
 * ErrorData from ErrorParser.parse. It resumes the stored continuation with that failure, so the
 * suspended caller receives it.
 */
package app.api.request;

import app.error.ErrorParser;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseProducts;
import kotlin.coroutines.Continuation;

public final class PurchaseProductsErrorListener implements Response.ErrorListener {
	public final Continuation<Result<GetPurchaseProducts, ? extends ErrorData>> continuation;

	public PurchaseProductsErrorListener(Continuation<Result<GetPurchaseProducts, ? extends ErrorData>> continuation) {
		this.continuation = continuation;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		Continuation<Result<GetPurchaseProducts, ? extends ErrorData>> $continuation = continuation;
		// Only the parsed ErrorData is kept; the original VolleyError is not passed on.
		ErrorData data = ErrorParser.parse(error);
		Result.Failure failure = new Result.Failure<>(data);
		$continuation.resumeWith(failure);
	}
}
