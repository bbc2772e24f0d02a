/*
 * Fetches used tags from ErrorParser.getEndpoint(16) with method 0 plus query parameters, and
 * parses the body into UsedTags with AppUtils.parseUsedTags. The steps match TagsRequest apart
 * from the endpoint and the parser: decode with the response charset, parse, attach the cache
 * headers, or else return a ParseError wrapping the exception.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import jp.co.weltalin.android.partnerofficial.http.response.UsedTags;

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

public final class UsedTagsRequest extends ApiRequest<UsedTags> {

    public UsedTagsRequest(Response.ErrorListener l, Response.Listener c, HashMap<String, String> params) {
        super(0, l, c, ErrorParser.getEndpoint(16) + "?" + RequestParams.toQueryString(params));
    }

    @Override
    public final Response<UsedTags> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Cache metadata is read only after parsing succeeds, so a failed parse returns a
            // ParseError without it.
            UsedTags result = AppUtils.parseUsedTags(json);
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
