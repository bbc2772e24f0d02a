/*
 * Deletes one like by id. It sends method code 3, Volley's DELETE, to the
 * ErrorParser.getEndpoint(12) base followed by /likeId.
 */
package app.request;

import app.error.ErrorParser;
import app.http.ApiRequest;
import app.callback.ErrorCallback;
import com.android.volley.Response;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

public final class DeleteLikeRequest extends ApiRequest<Void> {

    public DeleteLikeRequest(ErrorCallback errorCallback, Response.Listener<Void> listener, String likeId) {
        super(3, errorCallback, listener, ErrorParser.getEndpoint(12) + "/" + likeId);
    }

    @Override
    public final Response<Void> parseNetworkResponse(NetworkResponse networkResponse) {
        // Any response that reaches parsing succeeds with null, and the body is ignored.
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }
}
