package app.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import jp.co.weltalin.android.partnerofficial.http.response.Tags;

import api.ErrorParser;
import app.photo.RequestParams;
import app.tracking.AppUtils;
import base.ApiRequest;
import volley.Cache;
import volley.NetworkResponse;
import volley.ParseError;
import volley.Response;
import json.AppParseException;
import toolbox.HttpHeaderParser;

/**
 * GET request for tags, with query parameters from params.
 */
public final class TagsRequest extends ApiRequest<Tags> {

    public TagsRequest(Response.ErrorListener l, Response.Listener c, HashMap<String, String> params) {
        super(0, l, c, ErrorParser.getEndpoint(15) + "?" + RequestParams.toQueryString(params));
    }

    @Override
    public final Response<Tags> parseNetworkResponse(NetworkResponse response) {
        // Both an unsupported charset and a failed tag parse are returned as ParseError, never
        // thrown.
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Tags result = AppUtils.parseTags(json);
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            return new Response<>(result, cacheEntry);
        } catch (UnsupportedEncodingException e) {
            ParseError error = new ParseError(e);
            return new Response<>(error);
        } catch (AppParseException e2) {
            ParseError error = new ParseError(e2);
            return new Response<>(error);
        }
    }
}
