/*
 * Obtains the purchase status from AuthHelper's static cache while the ViewFinder check on
 * refreshTime passes, and otherwise from the network. fetchPurchaseStatus turns
 * requestPurchaseStatus into a suspending call by passing listeners that resume one
 * SafeContinuation with a Result. On a network error, ClearingErrorListener sets
 * AuthHelper.refreshTime to zero before the caller's listener is called.
 */
package app.api.request;

import app.crypto2.ViewFinder;
import app.tracking.AuthHelper;
import com.android.volley.ParseError;
import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseStatus;
import java.io.UnsupportedEncodingException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseStatusRequest extends RequestDispatcher {
	public PurchaseStatusRequest() {
	}

	public PurchaseStatusRequest(int i) {
		super(0);
	}

	public final Object fetchPurchaseStatus(Continuation<? super Result<GetPurchaseStatus, ? extends ErrorData>> continuation) {
		SafeContinuation cont = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
		PurchaseStatusSuccessListener successListener = new PurchaseStatusSuccessListener<>(cont);
		PurchaseStatusErrorListener errorListener = new PurchaseStatusErrorListener(cont);
		// When the cache answers, the success listener resumes cont right here, and getOrThrow
		// then returns the Result directly.
		requestPurchaseStatus(successListener, errorListener);
		return cont.getOrThrow();
	}

	public final void requestPurchaseStatus(Response.Listener<GetPurchaseStatus> listener, Response.ErrorListener errorListener) {
		Intrinsics.checkNotNullParameter(listener, "listener");
		Intrinsics.checkNotNullParameter(errorListener, "errorListener");
		AuthHelper.getDefault().getClass();
		GetPurchaseStatus status = null;
		// a cached status is reused until it is older than five minutes
		boolean isPresent = AuthHelper.purchaseStatus != null;
		if (isPresent) {
			long cacheTime = AuthHelper.refreshTime;
			// ViewFinder.isExpired is given refreshTime and a limit of 300000 ms.
			isPresent = !ViewFinder.isExpired(cacheTime, 300000L);
		} else {
			isPresent = false;
		}
		if (isPresent) {
			status = AuthHelper.purchaseStatus;
		}
		if (status != null) {
			listener.onResponse(status);
		} else {
			// The network response goes through AgeVerifyOrStatusListener, which is built with
			// kind 1 and wraps the caller's listener.
			AgeVerifyOrStatusListener statusListener = new AgeVerifyOrStatusListener(listener, 1);
			ClearingErrorListener clearingErrorListener = new ClearingErrorListener(errorListener);
			try {
				// keeps the encoding failure path of the request reachable
				if (false) {
					throw (UnsupportedEncodingException) null;
				}
				// Written fully qualified because this class has the same simple name.
				execute(new app.request.PurchaseStatusRequest(statusListener, clearingErrorListener));
			} catch (UnsupportedEncodingException e10) {
				ParseError volleyError = new ParseError(e10);
				// This error goes straight to the caller's listener and not through
				// clearingErrorListener, so refreshTime is not changed on this path.
				errorListener.onErrorResponse(volleyError);
			}
		}
	}
}
