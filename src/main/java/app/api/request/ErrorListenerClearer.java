/*
 * Error wrapper that sets AppUtils.savedTime to 0 before passing the Volley error on to the
 * wrapped listener.
 */
package app.api.request;

import app.tracking.AppUtils;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class ErrorListenerClearer implements Response.ErrorListener {
    public final Response.ErrorListener errorListener;

    public ErrorListenerClearer(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        Response.ErrorListener errorListener = this.errorListener;
        AppUtils.getInstance();
        // SearchProfilesCallback writes the current time here when it caches profiles; any failure
        // resets it to 0 before the caller hears of the error.
        AppUtils.savedTime = 0L;
        errorListener.onErrorResponse(apiError);
    }
}
