/*
 * Fetches relation data for one ppid with a GET, and offers two static helpers that build query
 * maps. The constructor turns a given map into the query after /ppid on the
 * ErrorParser.getEndpoint(7) base. The reply is decoded, wrapped in a JSONObject and handed to
 * AppUtils.parseRelation, whose Relation goes to the listener with cache metadata.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import app.error.ErrorParser;
import app.http.ApiRequest;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import app.photo.RequestParams;
import com.android.volley.toolbox.HttpHeaderParser;
import app.tracking.AppUtils;

import jp.co.weltalin.android.partnerofficial.http.response.Relation;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetRelationRequest extends ApiRequest<Relation> {

    public GetRelationRequest(Response.ErrorListener errorListener, Response.Listener<Relation> listener, String ppid, HashMap<String, String> params) {

        // ppid is concatenated as it is, so a null ppid appears in the path as the text null.
        super(0, errorListener, listener, ErrorParser.getEndpoint(7) + "/" + ppid + "?" + RequestParams.toQueryString(params));
    }

    /**
     * start and results are always put, both with the value 1. Each other key is put only when
     * PartnerUtils.isNullOrEmpty returns false for its value. action is the only caller input, and
     * when it passes that check it is sent under the type key.
     */
    public static HashMap<String, String> buildRelationParams(final String action) {
        final String start = "1";
        final String results = "1";

        final String optPrf = "9";
        final String introMsg = "";
        final String profileView = "1";

        // The map starts from whatever RequestParams.create() returns. Any entries it supplies
        // stay in the query unless a later put uses the same key.
        HashMap<String, String> params = RequestParams.create();
        params.put("start", String.valueOf(start));
        params.put("results", String.valueOf(results));

        if (!androidx.activity.PartnerUtils.isNullOrEmpty(optPrf)) params.put("opt_prf", optPrf);

        if (!androidx.activity.PartnerUtils.isNullOrEmpty(introMsg)) params.put("new", introMsg);

        if (!androidx.activity.PartnerUtils.isNullOrEmpty(profileView)) params.put("viewed", profileView);

        if (!androidx.activity.PartnerUtils.isNullOrEmpty(action)) params.put("type", action);

        return params;
    }

    /**
     * Unlike buildRelationParams, start is fixed at 1 while results comes from the caller, so
     * results 20 gives start=1 and results=20. sort is always 0. nice_status is the fixed 3,4
     * list, and it goes through the same isNullOrEmpty check as the caller's ppids, optPrf, viewed
     * and ignoreSkipped.
     */
    public static HashMap<String, String> buildSearchParams(String ppids, String optPrf, String viewed, int results, String ignoreSkipped) {
        final String niceStatus = "3,4";
        final String introMsg = "";

        HashMap<String, String> params = RequestParams.create();
        if (!androidx.activity.PartnerUtils.isNullOrEmpty(ppids)) params.put("ppids", ppids);
        if (!androidx.activity.PartnerUtils.isNullOrEmpty(niceStatus)) params.put("nice_status", niceStatus);
        params.put("sort", String.valueOf(0));
        if (!androidx.activity.PartnerUtils.isNullOrEmpty(optPrf)) params.put("opt_prf", optPrf);
        if (!androidx.activity.PartnerUtils.isNullOrEmpty(introMsg)) params.put("new", introMsg);
        if (!androidx.activity.PartnerUtils.isNullOrEmpty(viewed)) params.put("viewed", viewed);
        if (!androidx.activity.PartnerUtils.isNullOrEmpty(ignoreSkipped))
            params.put("ignore_skipped", ignoreSkipped);
        // start and results are put last, so any entries from RequestParams.create() with those
        // keys are overwritten.
        params.put("start", String.valueOf(1));
        params.put("results", String.valueOf(results));
        return params;
    }

    @Override
    public final Response<Relation> parseNetworkResponse(NetworkResponse networkResponse) {
        // Decode failures and malformed JSON both become a ParseError for the error listener.
        try {
            String parsedString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            return Response.success(AppUtils.parseRelation(new JSONObject(parsedString)), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
