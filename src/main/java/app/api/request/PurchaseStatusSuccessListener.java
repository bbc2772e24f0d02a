/*
 * Wraps a successful GetPurchaseStatus response in Result.Success and resumes the stored
 * continuation with it. fetchPurchaseStatus then returns that value.
 */
package app.api.request;

import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseStatus;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

public final class PurchaseStatusSuccessListener<T> implements Response.Listener {
	public final Continuation<Result<GetPurchaseStatus, ? extends ErrorData>> continuation;

	public PurchaseStatusSuccessListener(SafeContinuation continuation) {
		this.continuation = continuation;
	}

	@Override
	public final void onResponse(Object obj) {
		// The cast throws ClassCastException if the response is not a GetPurchaseStatus.
		GetPurchaseStatus status = (GetPurchaseStatus) obj;
		Continuation $continuation = continuation;
		Result.Success success;
		success = new Result.Success<>(status);
		$continuation.resumeWith(success);
	}
}
