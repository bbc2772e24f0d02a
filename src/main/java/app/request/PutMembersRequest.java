/*
 * Sends a PUT, method code 2, to the same members URL that DeleteMembersRequest uses. It succeeds
 * only on a 204 reply and then delivers a null result.
 */
package app.request;

import java.net.HttpURLConnection;

import app.error.ErrorParser;
import app.http.ApiRequest;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

public final class PutMembersRequest extends ApiRequest<Void> {

    /**
     * groupId is joined in as text, so g1 gives base/g1/members on the ErrorParser.getEndpoint(19)
     * base. A null groupId appears in the path as null.
     */
    public PutMembersRequest(Response.ErrorListener errorCallback, Response.Listener listener, String groupId) {

        super(2, errorCallback, listener, ErrorParser.getEndpoint(19) + "/" + groupId + "/members");
    }

    @Override
    public final Response<Void> parseNetworkResponse(NetworkResponse networkResponse) {
        // Only 204 counts as success. Any other status, 200 included, yields a ParseError with no
        // cause.
        if (networkResponse.statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
            return Response.success(null, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } else {
            return Response.error(new ParseError());
        }
    }
}
