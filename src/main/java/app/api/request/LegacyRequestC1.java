/*
 * Sends a DeleteLikeRequest for the given string, applying the shared 30-second, no-retry timeout
 * policy and passing errorCallback and resultCallback straight to the request.
 */
package app.api.request;

import app.callback.ErrorCallback;
import app.request.DeleteLikeRequest;
import com.android.volley.Response;

public final class LegacyRequestC1 extends RequestDispatcher {
    public LegacyRequestC1(int i) {
        super(0);
    }

    public final void submitRequest(ErrorCallback errorCallback, Response.Listener resultCallback, String str) {
        DeleteLikeRequest deleteLikeRequest = new DeleteLikeRequest(errorCallback, resultCallback, str);
        RequestDispatcher.applyTimeoutPolicy(deleteLikeRequest);
        execute(deleteLikeRequest);
    }
}
