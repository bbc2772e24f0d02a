package app.request;

import java.net.HttpURLConnection;
import java.util.HashMap;

import app.api.request.PutRelationErrorListener;
import app.api.request.PutRelationSuccessListener;
import app.config.ErrorParser;
import app.http.ApiRequest;
import app.net.ApiCallbacks;
import app.net.JsonError;
import app.net.NetworkResponse;
import app.photo.RequestParams;
import app.toolbox.HttpUtil;

import jp.co.weltalin.android.partnerofficial.entity.PutRelation;

public final class DeleteFavoriteRequest extends ApiRequest<PutRelation> {

    /**
     * params are encoded into the query after /favorite, so the request carries its arguments in
     * the URL.
     */
    public DeleteFavoriteRequest(PutRelationErrorListener errorListener, PutRelationSuccessListener listener, HashMap<String, String> params) {
        super(3, errorListener, listener, ErrorParser.getEndpoint(7) + "/favorite?" + RequestParams.toQueryString(params));
    }

    @Override
    public final ApiCallbacks<PutRelation> parseNetworkResponse(NetworkResponse networkResponse) {
        // Only 200 counts as success, unlike the member requests, which want 204. The body is not
        // parsed, and the result is null.
        if (networkResponse.statusCode == HttpURLConnection.HTTP_OK) {
            return new ApiCallbacks<>(null, HttpUtil.parseCacheEntry(networkResponse));
        } else {
            return new ApiCallbacks<>(new JsonError());
        }
    }
}
