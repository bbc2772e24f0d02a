/*
 * Posts an in-app purchase as a suspending call. postPurchase builds a PostIabPurchaseRequest from
 * id, text and the converted action. It attaches a success listener and an error listener that
 * resume the same SafeContinuation with a Result. Then it applies the timeout policy and executes
 * the request.
 */
package app.api.request;

import app.request.PostIabPurchaseRequest;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.PostIabPurchase;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class IabPurchaseRequester extends RequestDispatcher {
	public final Object postPurchase(String id, String text, int action, Continuation<? super Result<PostIabPurchase, ? extends ErrorData>> continuation) {
		SafeContinuation cont = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
		PostIabPurchaseRequest.RequestParameter parameter = new PostIabPurchaseRequest.RequestParameter(id, text, androidx.activity.p_2.c(action));
		PostIabPurchaseRequest request = new PostIabPurchaseRequest(parameter, new PostIabPurchaseCallback<>(cont), new PostIabPurchaseErrorListener(cont));
		applyTimeoutPolicy(request);
		execute(request);
		// Returns the Result if a listener has already resumed. Otherwise it returns the
		// suspension marker, and the caller resumes later.
		return cont.getOrThrow();
	}
}
