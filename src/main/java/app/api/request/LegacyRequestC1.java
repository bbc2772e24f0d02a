package app.api.request;

import api.ErrorCallback;
import app.request.DeleteLikeRequest;

public final class LegacyRequestC1 extends RequestDispatcher {
    public LegacyRequestC1(int i) {
        super(0);
    }

    public final void submitRequest(ErrorCallback errorCallback, s1.q_2.b_2 resultCallback, String str) {
        DeleteLikeRequest deleteLikeRequest = new DeleteLikeRequest(errorCallback, resultCallback, str);
        // The timeout policy is set before execute, so the request is queued with it.
        RequestDispatcher.applyTimeoutPolicy(deleteLikeRequest);
        execute(deleteLikeRequest);
    }
}
