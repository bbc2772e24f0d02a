/*
 * Downloads a text file from a fixed URL with a plain Volley GET rather than the ApiRequest base,
 * and parses its JSON into a list of CoinNice entries. parseNetworkResponse builds the list, and
 * deliverResponse casts it back from Object and hands it to the listener given at construction.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import jp.co.weltalin.android.partnerofficial.entity.CoinNice;

import app.activity.callback.CoinNiceListener;
import app.activity.callback.ListenerDetachErrorCallback;
import com.android.volley.Request;
import app.parser.ResultListParser;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import json.AppParseException;
import com.android.volley.toolbox.HttpHeaderParser;

public final class CoinNiceRequest extends Request {

    private static final String URL = "https://static.example/images/partner/assets/json/coin_nice.txt";

    /**
     * Must be non-null, because deliverResponse calls it without a check.
     */
    public final Response.Listener<List<CoinNice>> listener;

    public CoinNiceRequest(CoinNiceListener listener, ListenerDetachErrorCallback errorListener) {
        super(0, URL, errorListener);
        this.listener = listener;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // No extra headers are sent for this fixed file.
        return Collections.emptyMap();
    }

    @Override
    public final void deliverResponse(Object result) {
        listener.onResponse((List<CoinNice>) result);
    }

    @Override
    public final Response<List<CoinNice>> parseNetworkResponse(NetworkResponse response) {
        // The body is decoded with the charset from Content-Type. An unknown charset name, or a
        // body that ResultListParser rejects, becomes a ParseError wrapping the exception, and the
        // success listener is not called.
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            List<CoinNice> result = ResultListParser.parse(json, CoinNice.class);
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
