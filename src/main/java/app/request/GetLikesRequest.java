package app.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import app.config.ErrorParser;
import app.http.ApiRequest;
import app.net.ApiCallbacks;
import app.net.JsonError;
import app.net.NetworkResponse;
import app.photo.RequestParams;
import app.toolbox.HttpUtil;

import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineLikeActivity.LikesCallback;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineLikeActivity.LikesErrorCallback;
import jp.co.weltalin.android.partnerofficial.http.response.SearchLikes;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetLikesRequest extends ApiRequest<SearchLikes> {

    public GetLikesRequest(LikesErrorCallback errorCallback, LikesCallback listener, HashMap<String, String> params) {

        // The likes listing sits under the /likes sub-path of the same endpoint that
        // PutLikeRequest and DeleteLikeRequest use.
        super(0, errorCallback, listener, ErrorParser.getEndpoint(12) + "/likes?" + RequestParams.toQueryString(params));
    }

    @Override
    public final ApiCallbacks<SearchLikes> parseNetworkResponse(NetworkResponse networkResponse) {
        // The body must be a JSON object. A decode failure or malformed JSON yields a JsonError
        // instead of an exception.
        try {
            String parsedString = new String(networkResponse.data, HttpUtil.parseCharset(networkResponse.headers));
            return new ApiCallbacks<>(androidx.activity.q_2.X0(new JSONObject(parsedString)), HttpUtil.parseCacheEntry(networkResponse));
        } catch (UnsupportedEncodingException | JSONException e) {
            return new ApiCallbacks<>(new JsonError(e));
        }
    }
}
