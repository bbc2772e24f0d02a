/*
 * Sends method code 3, Volley's DELETE, to the members path of one group. It succeeds only on a
 * 204 reply and delivers null to the listener.
 */
package app.request;

import java.net.HttpURLConnection;

import app.error.ErrorParser;
import app.http.ApiRequest;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;


public final class DeleteMembersRequest extends ApiRequest<Void> {

    /**
     * The raw Response.Listener type accepts any listener, but on success it only ever receives
     * null. The URL is the ErrorParser.getEndpoint(19) base, then /groupId/members, so a groupId
     * of g1 gives base/g1/members.
     */
    public DeleteMembersRequest(Response.ErrorListener errorCallback, Response.Listener listener, String groupId) {
        super(3, errorCallback, listener, ErrorParser.getEndpoint(19) + "/" + groupId + "/members");
    }

    @Override
    public final Response<Void> parseNetworkResponse(NetworkResponse networkResponse) {
        // Success means exactly 204 No Content. Any other status reaches the error path as a
        // ParseError without a cause.
        if (networkResponse.statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
            return Response.success(null, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } else {
            return Response.error(new ParseError());
        }
    }
}
