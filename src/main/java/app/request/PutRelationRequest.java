package app.request;

import java.io.UnsupportedEncodingException;

import app.config.ErrorParser;
import app.http.PostRequest;
import app.json.AppParseException;
import app.net.ApiCallbacks;
import app.net.ApiCallbacks.ErrorListener;
import app.net.ApiCallbacks.ResultCallback;
import app.net.JsonError;
import app.net.NetworkResponse;
import app.toolbox.HttpUtil;

import jp.co.weltalin.android.partnerofficial.entity.PutRelation;

import org.json.JSONObject;

public final class PutRelationRequest extends PostRequest<PutRelation> {

    public PutRelationRequest(String PPID, JSONObject params, ResultCallback<PutRelation> listener, ErrorListener errorListener) {
        // PPID is the path segment, and the JSON body is serialised now, so later edits to params
        // are not sent.
        super(2, errorListener, listener, ErrorParser.getEndpoint(7) + "/" + PPID, params.toString());
    }

    @Override
    public final ApiCallbacks<PutRelation> parseNetworkResponse(NetworkResponse networkResponse) {
        // Decode and parse failures become a JsonError. This endpoint base is the same one
        // GetRelationRequest and DeleteFavoriteRequest use.
        try {
            String parsedString = new String(networkResponse.data, HttpUtil.parseCharset(networkResponse.headers));
            return new ApiCallbacks<>(androidx.activity.q_2.O0(parsedString), HttpUtil.parseCacheEntry(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return new ApiCallbacks<>(new JsonError(e));
        } catch (AppParseException e) {
            return new ApiCallbacks<>(new JsonError(e));
        }
    }

}
