/*
 * Sends a delete for one item and reports success with a null result. The item's Id is appended
 * after / to the ErrorParser.getEndpoint(8) base.
 */
package app.request;

import app.activity.callback.BlockRemovalCallback;
import app.activity.callback.HideListErrorCallback;
import app.error.ErrorParser;
import app.http.ApiRequest;
import com.android.volley.Response;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

public final class DeleteItemRequest extends ApiRequest<Void> {

    public DeleteItemRequest(HideListErrorCallback errorCallback, BlockRemovalCallback listener, String Id) {
        super(3, errorCallback, listener, ErrorParser.getEndpoint(8) + "/" + Id);
    }

    @Override
    public final Response<Void> parseNetworkResponse(NetworkResponse networkResponse) {
        // There is no status or body check here. Every response that reaches parsing counts as
        // success, and only its cache headers are read.
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }
}
