/*
 * Fetches group categories from ErrorParser.getEndpoint(20) with method 0 and no query parameters,
 * and parses the decoded body through AppUtils.parseGroupCategories. Like CoinRequest, the
 * constructor takes the success listener first and then swaps the two listeners into the order the
 * base class expects.
 */
package app.request;

import java.io.UnsupportedEncodingException;

import jp.co.weltalin.android.partnerofficial.http.response.GroupCategories;

import app.error.ErrorParser;
import app.tracking.AppUtils;
import app.http.ApiRequest;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import json.AppParseException;
import com.android.volley.toolbox.HttpHeaderParser;

public final class GroupCategoriesRequest extends ApiRequest<GroupCategories> {

    public GroupCategoriesRequest(Response.Listener<GroupCategories> c, Response.ErrorListener l) {
        super(0, l, c, ErrorParser.getEndpoint(20));
    }

    @Override
    public final Response<GroupCategories> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // An unknown charset, or a body the parser rejects, becomes a ParseError that wraps
            // the cause.
            GroupCategories result = AppUtils.parseGroupCategories(json);
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(result, entry);
        } catch (UnsupportedEncodingException e) {
            ParseError error = new ParseError(e);
            return Response.error(error);
        } catch (AppParseException e2) {
            ParseError error = new ParseError(e2);
            return Response.error(error);
        }
    }
}
