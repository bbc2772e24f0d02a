/*
 * Fetches a list of Article entries with a GET. buildUrl places the caller's ids string under the
 * single article_id query key. The reply body is decoded and handed to ResultListParser, which
 * produces the list delivered to the listener.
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

import jp.co.weltalin.android.partnerofficial.entity.Article;

public final class GetArticleRequest extends ApiRequest<List<Article>> {

    public GetArticleRequest(Response.ErrorListener errorCallback, Response.Listener listener, String articleIds) {
        // buildUrl is static because the URL must exist before the super call, when no instance
        // method may run.
        super(0, errorCallback, listener, buildUrl(articleIds));
    }

    /**
     * The whole articleIds string becomes one query value, so a caller with several ids must
     * already have joined them into that one string. A null argument is stored as a null map
     * value, which HashMap allows, and how it appears in the query is up to
     * RequestParams.toQueryString.
     */
    private static String buildUrl(String articleIds) {
        String endpoint = ErrorParser.getEndpoint(25);
        HashMap<String, String> params = new HashMap<>();

        params.put("article_id", articleIds);
        return endpoint + "?" + RequestParams.toQueryString(params);
    }

    @Override
    public final Response<List<Article>> parseNetworkResponse(NetworkResponse networkResponse) {
        // A decode or parse failure returns a ParseError instead of throwing.
        try {
            String articleListJson = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            List<Article> articleList = ResultListParser.parse(articleListJson, Article.class);
            return Response.success(articleList, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (AppParseException e) {
            return Response.error(new ParseError(e));
        }
    }
}
