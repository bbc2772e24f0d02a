/*
 * Sends a JSON body with the PUT method, despite the PostRequest parent, to the getEndpoint(24)
 * base. It reports success with a null result and never reads the reply body.
 */
package app.request;

import org.json.JSONObject;

import app.error.ErrorParser;
import app.core.CodeUtils;
import app.callback.ErrorCallback;
import app.http.PostRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public final class PostJsonVoidRequest extends PostRequest<Void> {

    public PostJsonVoidRequest(
            ErrorCallback errorListener, CodeUtils listener, JSONObject params) {
        super(Request.Method.PUT, errorListener, listener, ErrorParser.getEndpoint(24), params.toString());
    }

    @Override
    public final Response<Void> parseNetworkResponse(NetworkResponse response) {
        // The CodeUtils listener receives null; only the cache headers are taken from the
        // response.
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
