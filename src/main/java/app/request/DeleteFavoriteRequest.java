/*
 * Builds a Volley request that removes a favorite and reports success only for an HTTP 200 reply,
 * delivering a null result. The caller's map becomes the query string after /favorite? on the base
 * that ErrorParser.getEndpoint(7) returns.
 */
package app.request;

import java.net.HttpURLConnection;
import java.util.HashMap;

import app.api.request.PutRelationErrorListener;
import app.api.request.PutRelationSuccessListener;
import app.error.ErrorParser;
import app.http.ApiRequest;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import app.photo.RequestParams;
import com.android.volley.toolbox.HttpHeaderParser;

import jp.co.weltalin.android.partnerofficial.entity.PutRelation;

public final class DeleteFavoriteRequest extends ApiRequest<PutRelation> {

    public DeleteFavoriteRequest(PutRelationErrorListener errorListener, PutRelationSuccessListener listener, HashMap<String, String> params) {
        // The first argument, 3, is the code Volley uses for DELETE.
        super(3, errorListener, listener, ErrorParser.getEndpoint(7) + "/favorite?" + RequestParams.toQueryString(params));
    }

    @Override
    public final Response<PutRelation> parseNetworkResponse(NetworkResponse networkResponse) {
        // Only 200 counts as success. A 204 reply, for example, takes the else branch and reaches
        // the error listener as a ParseError with no cause. On success the listener receives null.
        if (networkResponse.statusCode == HttpURLConnection.HTTP_OK) {
            return Response.success(null, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } else {
            return Response.error(new ParseError());
        }
    }
}
