/*
 * Wraps a successful GetPurchaseProducts response in Result.Success and resumes the stored
 * continuation with it. The suspended caller gets the products as its value.
 */
package app.api.request;

import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseProducts;
import kotlin.coroutines.Continuation;

public final class PurchaseProductsSuccessListener<T> implements Response.Listener {
	public final Continuation<Result<GetPurchaseProducts, ? extends ErrorData>> continuation;

	public PurchaseProductsSuccessListener(Continuation<Result<GetPurchaseProducts, ? extends ErrorData>> continuation) {
		this.continuation = continuation;
	}

	@Override
	public final void onResponse(Object obj) {
		// The cast throws ClassCastException if the response is of another type.
		GetPurchaseProducts products = (GetPurchaseProducts) obj;
		Continuation $continuation = continuation;
		Result.Success success;
		success = new Result.Success<>(products);
		$continuation.resumeWith(success);
	}
}
