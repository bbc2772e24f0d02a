package app.request;

import java.io.UnsupportedEncodingException;

import app.api.request.BestMatchOrProfileListener;
import app.config.ErrorParser;
import app.http.ErrorCallback;
import app.http.PostRequest;
import app.net.ApiCallbacks;
import app.net.JsonError;
import app.net.NetworkResponse;
import app.toolbox.HttpUtil;
import app.tracking.AppUtils;

import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import org.json.JSONException;
import org.json.JSONObject;

public final class PutMyProfileRequest extends PostRequest<MyProfile> {

    public PutMyProfileRequest(ErrorCallback errorCallback, BestMatchOrProfileListener listener, JSONObject params) {

        // params is serialised to a string here, so changes to the JSONObject after construction
        // are not sent.
        super(2, errorCallback, listener, ErrorParser.getEndpoint(3), params.toString());
    }

    @Override
    public final ApiCallbacks<MyProfile> parseNetworkResponse(NetworkResponse networkResponse) {
        // The response is parsed as a full profile. Decode and JSON failures are returned as a
        // JsonError rather than thrown.
        try {
            String parsedString = new String(networkResponse.data, HttpUtil.parseCharset(networkResponse.headers));
            return new ApiCallbacks<>(AppUtils.parseMyProfile(parsedString), HttpUtil.parseCacheEntry(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return new ApiCallbacks<>(new JsonError(e));
        } catch (JSONException e) {
            return new ApiCallbacks<>(new JsonError(e));
        }
    }

}
