/*
 * Sends a PUT, method code 2, to the ErrorParser.getEndpoint(35) base, with no body supplied here.
 * Any response that reaches parsing counts as success, and the result is null.
 */
package app.request;

import app.api.request.VoidSuccessListener;
import app.error.ErrorParser;
import app.http.ApiRequest;
import com.android.volley.Response;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;


public final class PutMigrateRequest extends ApiRequest<Void> {

    /**
     * The success listener is the first parameter, and the super call moves it after the error
     * callback.
     */
    public PutMigrateRequest(final VoidSuccessListener listener, Response.ErrorListener errorCallback) {
        super(2, errorCallback, listener, ErrorParser.getEndpoint(35));
    }

    @Override
    public final Response<Void> parseNetworkResponse(NetworkResponse networkResponse) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }
}
