/*
 * POSTs a caller-built string body to the getEndpoint(26) base for the SMS auth callbacks. It
 * reports success with null and ignores any reply body.
 */
package app.request;

import app.error.ErrorParser;
import app.activity.callback.SmsAuthErrorCallback;
import app.activity.callback.SmsAuthSuccessCallback;
import app.http.PostRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public final class PostNoContentRequest extends PostRequest<Void> {

    public PostNoContentRequest(SmsAuthErrorCallback errorListener, SmsAuthSuccessCallback listener, String params) {
        // The params string is sent as given. Unlike the JSONObject-based requests, callers here
        // serialize the body themselves.
        super(Request.Method.POST, errorListener, listener, ErrorParser.getEndpoint(26), params);
    }

    @Override
    public final Response<Void> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
