/*
 * Fetches the reward list with a GET, building the query from the caller's map after ? on the
 * ErrorParser.getEndpoint(29) base. The decoded body goes through ResultListParser to produce a
 * List<Reward>. That list reaches the listener with cache metadata parsed from the response
 * headers.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import app.error.ErrorParser;
import app.http.ApiRequest;
import json.AppParseException;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import app.parser.ResultListParser;
import app.photo.RequestParams;
import com.android.volley.toolbox.HttpHeaderParser;

import jp.co.weltalin.android.partnerofficial.entity.Reward;

public final class GetRewardsRequest extends ApiRequest<List<Reward>> {

    public GetRewardsRequest(Response.ErrorListener errorListener, Response.Listener<List<Reward>> listener, HashMap<String, String> params) {

        // Method code 0 is Volley's GET. There is no path segment between the base and ?, so every
        // option travels in the query string.
        super(0, errorListener, listener, ErrorParser.getEndpoint(29) + "?" + RequestParams.toQueryString(params));
    }

    @Override
    public final Response<List<Reward>> parseNetworkResponse(NetworkResponse networkResponse) {
        // ResultListParser does the parsing. A decode or parse failure becomes a ParseError instead of
        // being thrown, so callers hear of it only through the error listener.
        try {
            // Decoding uses the charset named in the response's Content-Type, or Volley's default
            // when none is named.
            String rewardPointListJson = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            List<Reward> rewardPointList = ResultListParser.parse(rewardPointListJson, Reward.class);
            return Response.success(rewardPointList, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (AppParseException e) {
            return Response.error(new ParseError(e));
        }
    }

}
