/*
 * Fetches viewed tags from ErrorParser.getEndpoint(17) with method 0 and the caller's query
 * parameters, and builds ViewedTags from the body through PartnerUtils.parseViewedTags. Errors go
 * to the ErrorCallback passed first to the constructor. An unknown charset or a parse failure
 * becomes a ParseError wrapping the exception.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import jp.co.weltalin.android.partnerofficial.http.response.ViewedTags;

import app.error.ErrorParser;
import androidx.activity.PartnerUtils;
import app.photo.RequestParams;
import app.callback.ErrorCallback;
import app.http.ApiRequest;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import json.AppParseException;
import com.android.volley.toolbox.HttpHeaderParser;

public final class ViewedTagsRequest extends ApiRequest<ViewedTags> {

    public ViewedTagsRequest(ErrorCallback l, Response.Listener c, HashMap<String, String> params) {
        super(0, l, c, ErrorParser.getEndpoint(17) + "?" + RequestParams.toQueryString(params));
    }

    @Override
    public final Response<ViewedTags> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The parser gets the whole decoded string, and the status code is not checked here,
            // so any response Volley passes in gets parsed.
            ViewedTags result = PartnerUtils.parseViewedTags(json);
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
