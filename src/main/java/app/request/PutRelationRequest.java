/*
 * Sends a JSON body through PostRequest with method code 2, Volley's PUT, to /PPID under the
 * ErrorParser.getEndpoint(7) base. The decoded reply text goes to PartnerUtils.parsePutRelation,
 * and the resulting PutRelation reaches the listener with cache metadata.
 */
package app.request;

import java.io.UnsupportedEncodingException;

import app.error.ErrorParser;
import app.http.PostRequest;
import json.AppParseException;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import jp.co.weltalin.android.partnerofficial.entity.PutRelation;

import org.json.JSONObject;

public final class PutRelationRequest extends PostRequest<PutRelation> {

    /**
     * The arguments come in the order PPID, body, listener, error listener, and the super call
     * reorders the two listeners. params is turned into text immediately, so later edits do not
     * change the body, and a null params throws a NullPointerException here.
     */
    public PutRelationRequest(String PPID, JSONObject params, Response.Listener<PutRelation> listener, Response.ErrorListener errorListener) {
        super(2, errorListener, listener, ErrorParser.getEndpoint(7) + "/" + PPID, params.toString());
    }

    @Override
    public final Response<PutRelation> parseNetworkResponse(NetworkResponse networkResponse) {
        // Decode and parse failures become a ParseError. This endpoint base is the same one
        // GetRelationRequest and DeleteFavoriteRequest use.
        try {
            String parsedString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            return Response.success(androidx.activity.PartnerUtils.parsePutRelation(parsedString), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (AppParseException e) {
            return Response.error(new ParseError(e));
        }
    }

}
