/*
 * Sends the request that removes a like from the item with the given id. A successful response is
 * reported with a null result.
 */
package app.request;

import app.error.ErrorParser;
import app.http.ApiRequest;
import app.callback.ErrorCallback;
import com.android.volley.Response;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Takes back the like PutLikeRequest gave: DELETE .../{id}/like. The body is ignored.
 */
public final class DeletePostLikeRequest extends ApiRequest<Void> {

    public DeletePostLikeRequest(final int id, ErrorCallback errorCallback, Response.Listener listener) {
        // The URL is the endpoint plus "/" + id + "/like", so id 42 gives ".../42/like".
        super(3, errorCallback, listener, ErrorParser.getEndpoint(12) + "/" + id + "/like");
    }

    @Override
    public final Response<Void> parseNetworkResponse(NetworkResponse networkResponse) {
        // The body is never read; only the cache headers are taken from the response.
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }
}
