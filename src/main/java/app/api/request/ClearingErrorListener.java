/*
 * Wraps an error listener so that, for any request error, AuthHelper.refreshTime is set to zero
 * first. The error is then passed on unchanged.
 */
package app.api.request;

import app.tracking.AuthHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import kotlin.jvm.internal.Intrinsics;

public final class ClearingErrorListener implements Response.ErrorListener {
    public final Response.ErrorListener errorListener;

    public ClearingErrorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        Response.ErrorListener errorListener = this.errorListener;
        Intrinsics.checkNotNullParameter(errorListener, "$errorListener");
        AuthHelper.getDefault().getClass();
        // This is the time that requestPurchaseStatus checks against its five minute limit before
        // it reuses AuthHelper.purchaseStatus.
        AuthHelper.refreshTime = 0L;
        errorListener.onErrorResponse(apiError);
    }
}
