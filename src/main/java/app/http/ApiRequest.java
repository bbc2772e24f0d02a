package app.http;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.crypto2.ViewFinder;
import app.error.ErrorParser;
import auth.yconnect.AccessToken;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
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

    /**
     * A suspended account (-1005) and a rejected access token (401) are session events that the
     * resumed screen handles (BaseActivity.update); ErrorCallback.isHandled leaves them to it.
     */
    @Override
    public void deliverError(VolleyError error) {
        ErrorData data = ErrorParser.parse(error);
        if ("-1005".equals(data.getCode())) {
            ViewFinder.getSessionObservable().notifyEvent(2131361800, null);
        } else if (data.getStatusCode() == 401) {
            ViewFinder.getSessionObservable().notifyEvent(2131361801, null);
        }
        super.deliverError(error);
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
