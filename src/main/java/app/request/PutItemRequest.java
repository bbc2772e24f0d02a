/*
 * Sends method code 2, Volley's PUT, for one item whose Id is appended to the
 * ErrorParser.getEndpoint(4) base. No body is set here.
 */
package app.request;

import app.error.ErrorParser;
import app.exchange.listeners.EmptyLoadCallback;
import app.http.ApiRequest;
import app.callback.ErrorCallback;
import com.android.volley.Response;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

public final class PutItemRequest extends ApiRequest<Void> {

    public PutItemRequest(ErrorCallback errorCallback, EmptyLoadCallback listener, String Id) {
        super(2, errorCallback, listener, ErrorParser.getEndpoint(4) + "/" + Id);
    }

    @Override
    public final Response<Void> parseNetworkResponse(NetworkResponse networkResponse) {
        // Every response that reaches parsing succeeds with a null result, and neither status nor
        // body is checked.
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }
}
