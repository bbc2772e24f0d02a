/*
 * Lists conversations from ErrorParser.getEndpoint(4) with method 0, optionally narrowed by one
 * extra mid path segment, using query parameters that buildParams can assemble. The body is parsed
 * first into a JSONObject and then into a GetConversations. Malformed JSON or an unknown charset
 * becomes a ParseError.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import jp.co.weltalin.android.partnerofficial.http.response.GetConversations;

import app.error.ErrorParser;
import androidx.activity.PartnerUtils;
import app.classification.ClassificationFormatter;
import app.photo.RequestParams;
import app.callback.ErrorCallback;
import app.http.ApiRequest;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConversationsRequest extends ApiRequest<GetConversations> {

    /**
     * The URL is built as endpoint + "/" + mid + "?" + query, with mid concatenated exactly as
     * given.
     */
    public ConversationsRequest(ErrorCallback l, Response.Listener c, String mid, HashMap<String, String> params) {
        super(0, l, c, ErrorParser.getEndpoint(4) + "/" + mid + "?" + RequestParams.toQueryString(params));
    }

    public ConversationsRequest(ErrorCallback l, Response.Listener c, HashMap<String, String> params) {
        super(0, l, c, ErrorParser.getEndpoint(4) + "?" + RequestParams.toQueryString(params));
    }

    /**
     * Each argument left null is omitted. sort and optPrf are also dropped when they are empty,
     * but baseMsgId is sent even when empty. The booleans go through
     * ClassificationFormatter.formatBoolean, and withdraw_24h is always set to 1. For example,
     * start 0, results 20, isNew true and the rest null give start=0, results=20, new set to the
     * formatted true, and withdraw_24h=1. HashMap iteration order is unspecified, so the order of
     * the parameters can vary.
     */
    public static HashMap<String, String> buildParams(Integer start, Integer results, Boolean withdraw, String baseMsgId, String sort, Boolean isNew, final Boolean isViewed, String optPrf) {
        HashMap<String, String> params = new HashMap<>();
        if (start != null) {
            params.put("start", String.valueOf(start));
        }

        if (results != null) {
            params.put("results", String.valueOf(results));
        }

        if (withdraw != null) {
            params.put("withdraw", ClassificationFormatter.formatBoolean(withdraw));
        }

        if (baseMsgId != null) {
            params.put("base_msgid", baseMsgId);
        }

        if (!PartnerUtils.isNullOrEmpty(sort)) {
            params.put("sort", sort);
        }

        if (isNew != null) {
            params.put("new", ClassificationFormatter.formatBoolean(isNew));
        }

        if (isViewed != null) {
            params.put("viewed", ClassificationFormatter.formatBoolean(isViewed));
        }

        if (!PartnerUtils.isNullOrEmpty(optPrf)) {
            params.put("opt_prf", optPrf);
        }

        params.put("withdraw_24h", "1");

        return params;
    }

    @Override
    public final Response<GetConversations> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // new JSONObject throws JSONException on text that is not a JSON object, and that
            // exception is caught below.
            GetConversations result = ErrorParser.parseConversations(new JSONObject(json));
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(result, cacheEntry);
        } catch (UnsupportedEncodingException e) {
            ParseError error = new ParseError(e);
            return Response.error(error);
        } catch (JSONException e) {
            ParseError error = new ParseError(e);
            return Response.error(error);
        }
    }
}
