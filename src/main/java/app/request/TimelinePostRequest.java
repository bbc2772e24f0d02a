/*
 * POSTs a caller-built string to the getEndpoint(12) base, the same base that GetPostRequest and
 * GetLikesRequest2 read from. Only HTTP 200 counts as success, with a null result.
 */
package app.request;

import app.error.ErrorParser;
import app.http.PostRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelinePostActivity;

public final class TimelinePostRequest extends PostRequest<Void> {

    public TimelinePostRequest(
            Response.ErrorListener errorListener,
            Response.Listener listener, String params) {
        super(Request.Method.POST, errorListener, listener, ErrorParser.getEndpoint(12), params);
    }

    @Override
    public final Response<Void> parseNetworkResponse(NetworkResponse response) {
        // Any other status that reaches parsing, such as 201 or 204, becomes a ParseError with no
        // cause attached.
        if (response.statusCode == 200) {
            return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
        } else {
            return Response.error(new ParseError());
        }
    }
}
