/*
 * Fetches a PhRequestable by GET from the getEndpoint(36) base with two path segments, and parses
 * it with ViewFinder.parsePhRequestable. Success goes to a RequestableCallback. Charset and Gson
 * syntax failures reach the ContactCallback as ParseError.
 */
package app.request;

import java.io.UnsupportedEncodingException;

import app.error.ErrorParser;
import app.crypto2.ViewFinder;
import app.dialog.ContactCallback;
import app.dialog.RequestableCallback;
import app.http.ApiRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import jp.co.weltalin.android.partnerofficial.entity.PhRequestable;
import com.google.gson.JsonSyntaxException;

public final class PhRequestableRequest extends ApiRequest<PhRequestable> {

    public PhRequestableRequest(
            ContactCallback errorListener, RequestableCallback listener, String param1, String param2) {
        // Both parameters are joined with "/" and no encoding, so their order matters. Example:
        // "a" and "b" give base + "/a/b".
        super(Request.Method.GET, errorListener, listener, ErrorParser.getEndpoint(36) + "/" + param1 + "/" + param2);
    }

    @Override
    public final Response<PhRequestable> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            PhRequestable result = ViewFinder.parsePhRequestable(json);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
