/*
 * Fetches tags from ErrorParser.getEndpoint(15) with method 0 and the caller's query parameters,
 * then parses the decoded body into Tags with AppUtils.parseTags. A charset or parse failure
 * becomes a ParseError wrapping its cause instead of reaching the success listener.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import jp.co.weltalin.android.partnerofficial.http.response.Tags;

import app.error.ErrorParser;
import app.photo.RequestParams;
import app.tracking.AppUtils;
import app.http.ApiRequest;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import json.AppParseException;
import com.android.volley.toolbox.HttpHeaderParser;

public final class TagsRequest extends ApiRequest<Tags> {

    public TagsRequest(Response.ErrorListener l, Response.Listener c, HashMap<String, String> params) {
        super(0, l, c, ErrorParser.getEndpoint(15) + "?" + RequestParams.toQueryString(params));
    }

    @Override
    public final Response<Tags> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decoding uses the Content-Type charset. When the header names no charset,
            // HttpHeaderParser falls back to Volley's default.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Tags result = AppUtils.parseTags(json);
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
