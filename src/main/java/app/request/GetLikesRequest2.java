/*
 * Fetches likes for one item by GET and turns the JSON reply into a GetLikes object through
 * ViewFinder.parseGetLikes. The URL is built once in the constructor from the
 * ErrorParser.getEndpoint(12) base, the id and a query string. Either the parsed result or a
 * ParseError goes to the matching listener.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import app.error.ErrorParser;
import app.crypto2.ViewFinder;
import app.http.ApiRequest;
import app.photo.RequestParams;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import jp.co.weltalin.android.partnerofficial.activity.exchange.PostDetailActivity;
import jp.co.weltalin.android.partnerofficial.http.response.GetLikes;
import com.google.gson.JsonSyntaxException;

public final class GetLikesRequest2 extends ApiRequest<GetLikes> {

    public GetLikesRequest2(
            Response.Listener listener, Response.ErrorListener errorListener, int id, HashMap<String, String> params) {
        // Example: id 42 gives base + "/42/like?" followed by whatever RequestParams.toQueryString
        // returns for params.
        super(Request.Method.GET, errorListener, listener, ErrorParser.getEndpoint(12) + "/" + id + "/like?" + RequestParams.toQueryString(params));
    }

    @Override
    public final Response<GetLikes> parseNetworkResponse(NetworkResponse response) {
        try {
            // HttpHeaderParser.parseCharset takes the charset from Content-Type and falls back to
            // ISO-8859-1 when none is given. An unknown charset name makes this String constructor
            // throw UnsupportedEncodingException.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            GetLikes result = ViewFinder.parseGetLikes(json);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
