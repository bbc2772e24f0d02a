/*
 * Sends an SmsCaptchaRequest whose body is a JSON object holding the single key no, with the
 * shared timeout policy applied before queuing.
 */
package app.api.request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.callback.ErrorCallback;
import app.request.SmsCaptchaRequest;
import com.android.volley.Response;

public final class PostByNoManager extends RequestDispatcher {
    public PostByNoManager(int i) {
        super(0);
    }

    public final void requestByNo(ErrorCallback errorCallback, Response.Listener resultCallback, String str) {
        Map hashMap = new HashMap();
        hashMap.put("no", str);
        // The parameter str is reused to hold the body; for the input "123" the body becomes
        // {"no":"123"}.
        str = new JSONObject(hashMap).toString();
        SmsCaptchaRequest smsCaptchaRequest = new SmsCaptchaRequest(errorCallback, resultCallback, str);
        RequestDispatcher.applyTimeoutPolicy(smsCaptchaRequest);
        execute(smsCaptchaRequest);
    }
}
