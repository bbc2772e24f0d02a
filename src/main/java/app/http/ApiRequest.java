package app.http;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import auth.yconnect.AccessToken;
import com.android.volley.Request;
import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.yconnect.YJLoginManager;

/**
 * A request to the app's API: delivers the parsed result to its listener and sends the current
 * account's access token.
 */
public abstract class ApiRequest<T> extends Request<T> {

    private final Response.Listener<T> listener;

    public ApiRequest(int method, Response.ErrorListener errorListener, Response.Listener listener, String url) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        AccessToken token = YJLoginManager.getInstance().getAccessToken(PartnerApplication.instance);
        if (token != null && !TextUtils.isEmpty(token.accessToken)) {
            headers.put("Authorization", "Bearer " + token.accessToken);
        }
        return headers;
    }
}
