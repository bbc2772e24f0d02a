/*
 * Sends follow and unfollow as a SettingsPostRequest with the body {"pid": ppid, "type": t}. t is
 * "1" for follow and "0" for unfollow. Both methods apply the timeout policy before executing.
 */
package app.api.request;

import app.callback.ErrorCallback;
import app.request.SettingsPostRequest;
import com.android.volley.ParseError;
import com.android.volley.Response;
import org.json.JSONException;
import org.json.JSONObject;

public final class PidRelationRequest extends RequestDispatcher {
	public PidRelationRequest(int i) {
		super(0);
	}

	public final void follow(ErrorCallback errorCallback, Response.Listener resultCallback, String ppid) {
		try {
			JSONObject json = new JSONObject();
			json.put("pid", ppid);
			// type is sent as the string "1", not as a number.
			json.put("type", "1");
			SettingsPostRequest request = new SettingsPostRequest(errorCallback, resultCallback, json);
			applyTimeoutPolicy(request);
			execute(request);
		} catch (JSONException e) {
			// A JSONException while building the body reaches errorCallback as a ParseError, and
			// no request is sent.
			ParseError volleyError = new ParseError(e);
			errorCallback.onErrorResponse(volleyError);
		}
	}

	public final void unfollow(ErrorCallback errorCallback, Response.Listener resultCallback, String ppid) {
		try {
			JSONObject json = new JSONObject();
			json.put("pid", ppid);
			// The same body as follow, except that type is "0".
			json.put("type", "0");
			SettingsPostRequest request = new SettingsPostRequest(errorCallback, resultCallback, json);
			applyTimeoutPolicy(request);
			execute(request);
		} catch (JSONException e) {
			ParseError volleyError = new ParseError(e);
			errorCallback.onErrorResponse(volleyError);
		}
	}
}
