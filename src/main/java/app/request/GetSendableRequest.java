package app.request;

import java.io.UnsupportedEncodingException;

import app.config.ErrorParser;
import app.exchange.listeners.SendableLoadCallback;
import app.exchange.listeners.SendableLoadErrorCallback;
import app.http.ApiRequest;
import app.net.ApiCallbacks;
import app.net.JsonError;
import app.net.NetworkResponse;
import app.toolbox.HttpUtil;

import jp.co.weltalin.android.partnerofficial.entity.Sendable;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetSendableRequest extends ApiRequest<Sendable> {

    public GetSendableRequest(SendableLoadErrorCallback errorCallback, SendableLoadCallback listener, String sendId) {
        // sendId becomes the last path segment as given.
        super(0, errorCallback, listener, ErrorParser.getEndpoint(6) + "/" + sendId);
    }

    @Override
    public final ApiCallbacks<Sendable> parseNetworkResponse(NetworkResponse networkResponse) {
        // The body must be a JSON object. Decoding or JSON failures come back as a JsonError for
        // the error listener.
        try {
            String parsedString = new String(networkResponse.data, HttpUtil.parseCharset(networkResponse.headers));
            return new ApiCallbacks<>(androidx.activity.q_2.P0(new JSONObject(parsedString)), HttpUtil.parseCacheEntry(networkResponse));
        } catch (UnsupportedEncodingException | JSONException e) {
            return new ApiCallbacks<>(new JsonError(e));
        }
    }

}
