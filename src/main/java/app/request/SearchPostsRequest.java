package app.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import app.config.ErrorParser;
import app.http.ApiRequest;
import app.http.ErrorCallback;
import app.net.ApiCallbacks;
import app.net.ApiCallbacks.ResultCallback;
import app.net.JsonError;
import app.net.NetworkResponse;
import app.photo.RequestParams;
import app.toolbox.HttpUtil;
import app.tracking.AppUtils;

import jp.co.weltalin.android.partnerofficial.http.response.SearchPosts;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchPostsRequest extends ApiRequest<SearchPosts> {

    public SearchPostsRequest(ErrorCallback errorCallback, ResultCallback<SearchPosts> listener, HashMap<String, String> params) {
        // params are fixed into the URL at construction, so later edits to the map are not sent.
        super(0, errorCallback, listener, ErrorParser.getEndpoint(13) + "?" + RequestParams.toQueryString(params));
    }

    @Override
    public final ApiCallbacks<SearchPosts> parseNetworkResponse(NetworkResponse networkResponse) {
        // The body must parse as a JSON object before AppUtils reads it. Either failure becomes a
        // JsonError.
        try {
            String parsedString = new String(networkResponse.data, HttpUtil.parseCharset(networkResponse.headers));
            return new ApiCallbacks<>(AppUtils.parseSearchPosts(new JSONObject(parsedString)), HttpUtil.parseCacheEntry(networkResponse));
        } catch (UnsupportedEncodingException | JSONException e) {
            return new ApiCallbacks<>(new JsonError(e));
        }
    }

}
