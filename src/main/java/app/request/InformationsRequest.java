/*
 * Fetches informations from ErrorParser.getEndpoint(28) with method 0 plus the caller's query
 * parameters, and builds a GetInformations through ErrorParser.parseInformations. The constructor
 * takes the error callback first and the load callback second, which matches the base-class order.
 * An unknown charset or a parser failure is returned as a ParseError wrapping the exception.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import jp.co.weltalin.android.partnerofficial.http.response.GetInformations;

import app.error.ErrorParser;
import app.activity.callback.InfoErrorCallback;
import app.activity.callback.InfoLoadCallback;
import app.photo.RequestParams;
import app.http.ApiRequest;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import json.AppParseException;
import com.android.volley.toolbox.HttpHeaderParser;

public final class InformationsRequest extends ApiRequest<GetInformations> {

    public InformationsRequest(InfoErrorCallback l, InfoLoadCallback c, HashMap<String, String> params) {
        super(0, l, c, ErrorParser.getEndpoint(28) + "?" + RequestParams.toQueryString(params));
    }

    @Override
    public final Response<GetInformations> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The parser takes the raw decoded string rather than a JSONObject, so all JSON
            // handling happens inside parseInformations.
            GetInformations result = ErrorParser.parseInformations(json);
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(result, cacheEntry);
        } catch (UnsupportedEncodingException e) {
            ParseError error = new ParseError(e);
            return Response.error(error);
        } catch (AppParseException e2) {
            ParseError error = new ParseError(e2);
            return Response.error(error);
        }
    }
}
