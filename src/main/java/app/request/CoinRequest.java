/*
 * Fetches coin data from ErrorParser.getEndpoint(21) with method 0 and no query string, and turns
 * the decoded body into a Coin through PartnerUtils.parseCoin. Unlike most requests here, the
 * constructor takes the success listener first and the error listener second, then passes them to
 * the base class in the opposite order. An unknown charset or a parse failure is returned as a
 * ParseError wrapping the cause.
 */
package app.request;

import java.io.UnsupportedEncodingException;

import jp.co.weltalin.android.partnerofficial.http.response.Coin;

import app.error.ErrorParser;
import androidx.activity.PartnerUtils;
import app.api.request.CoinCachingListener;
import app.api.request.CoinErrorListener;
import app.http.ApiRequest;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import json.AppParseException;
import com.android.volley.toolbox.HttpHeaderParser;

public final class CoinRequest extends ApiRequest<Coin> {

    public CoinRequest(CoinCachingListener l, CoinErrorListener e) {
        super(0, e, l, ErrorParser.getEndpoint(21));
    }

    @Override
    public final Response<Coin> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // parseCoin takes the already decoded text. Cache metadata is read only once parsing
            // has succeeded.
            Coin result = PartnerUtils.parseCoin(json);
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
