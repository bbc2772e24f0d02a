/*
 * Fetches the banner positions list with a GET whose query string comes from the caller's map,
 * appended to the ErrorParser.getEndpoint(30) base. The body is decoded with the charset from the
 * headers and parsed by ResultListParser into BannerPosition items. The list is delivered with
 * cache metadata from the same headers.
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

import jp.co.weltalin.android.partnerofficial.entity.BannerPosition;

public final class GetBannerPositionsRequest extends ApiRequest<List<BannerPosition>> {

    public GetBannerPositionsRequest(Response.ErrorListener errorListener, Response.Listener<List<BannerPosition>> listener, HashMap<String, String> params) {

        // Method code 0 is Volley's GET. The params map is read only here, while the URL is built,
        // so later changes to the map do not alter this request.
        super(0, errorListener, listener, ErrorParser.getEndpoint(30) + "?" + RequestParams.toQueryString(params));
    }

    @Override
    public final Response<List<BannerPosition>> parseNetworkResponse(NetworkResponse networkResponse) {
        // A NullPointerException during parsing is also caught, so a null met while parsing
        // reaches the error listener as a ParseError rather than escaping the request.
        try {
            String bannerPositionListJson = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            List<BannerPosition> bannerPositionList = ResultListParser.parse(bannerPositionListJson, BannerPosition.class);
            return Response.success(bannerPositionList, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (AppParseException e) {
            return Response.error(new ParseError(e));
        } catch (NullPointerException e) {
            // Only NullPointerException is added to the usual two catches. Any other runtime
            // exception from the parser still escapes parseNetworkResponse.
            return Response.error(new ParseError(e));
        }
    }

}
