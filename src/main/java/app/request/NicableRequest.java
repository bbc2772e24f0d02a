/*
 * Fetches a Nicable for one product by GET from the getEndpoint(23) base, the product id and a
 * query string, then parses the reply with AppUtils.parseNicable. Charset and Gson syntax failures
 * are reported as ParseError.
 */
package app.request;

import java.io.UnsupportedEncodingException;

import app.error.ErrorParser;
import app.http.ApiRequest;
import app.photo.RequestParams;
import app.tracking.AppUtils;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import jp.co.weltalin.android.partnerofficial.entity.Nicable;
import com.google.gson.JsonSyntaxException;

public final class NicableRequest extends ApiRequest<Nicable> {

    public NicableRequest(
            Response.ErrorListener errorListener, Response.Listener listener, String productId) {
        // The query string comes from a fresh RequestParams.create(), so callers control only the
        // product id. Example: "p1" gives base + "/p1?" plus that default query.
        super(Request.Method.GET, errorListener, listener, ErrorParser.getEndpoint(23) + "/" + productId + "?" + RequestParams.toQueryString(RequestParams.create()));
    }

    @Override
    public final Response<Nicable> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // A JsonSyntaxException from a malformed body is caught below and reported to the
            // error listener.
            Nicable result = AppUtils.parseNicable(json);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
