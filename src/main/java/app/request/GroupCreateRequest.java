/*
 * Creates a group by sending the given JSONObject, serialised with toString, to
 * ErrorParser.getEndpoint(19) with method 1, and counts only HTTP 204 as success. params must be
 * non-null, because toString is called on it during construction.
 */
package app.request;


import app.error.ErrorParser;
import app.http.PostRequest;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

public final class GroupCreateRequest extends PostRequest<Void> {

    public GroupCreateRequest(Response.ErrorListener l, Response.Listener c, JSONObject params) {
        super(1, l, c, ErrorParser.getEndpoint(19), params.toString());
    }

    @Override
    public final Response<Void> parseNetworkResponse(NetworkResponse response) {
        // The body is ignored. Any other status that reaches here, including 200, gives a
        // ParseError without a cause.
        if (response.statusCode == 204) {
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(null, cacheEntry);
        }
        return Response.error(new ParseError());
    }
}
