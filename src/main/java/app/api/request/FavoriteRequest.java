/*
 * Sends favorite-related requests through the inherited execute. fetchFavorites builds the GET
 * parameters for the favorite list and passes them to sendFavoriteRequest, which wraps them in a
 * GetRelationRequest. postNice builds a JSON body and sends it as a PutRelationRequest under the
 * dispatcher's timeout policy. Failures while building a request are not thrown: they reach the
 * caller's error listener as a ParseError.
 */
package app.api.request;

import androidx.activity.PartnerUtils;
import app.callback.ErrorCallback;
import app.photo.RequestParams;
import app.request.GetRelationRequest;
import app.request.PutRelationRequest;
import com.android.volley.ParseError;
import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.activity.menu.FavoriteActivity;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public final class FavoriteRequest extends RequestDispatcher {
	public FavoriteRequest(int i) {
		super(0);
	}

	/**
	 * mode names the relation list to fetch, for example "favorite" from fetchFavorites. The
	 * params map goes to GetRelationRequest as it is.
	 */
	public final void sendFavoriteRequest(Response.ErrorListener errorListener, Response.Listener resultCallback, String mode, HashMap params) {
		try {
			// keeps the encoding failure path of the request reachable
			if (false) {
				throw (UnsupportedEncodingException) null;
			}
			GetRelationRequest request = new GetRelationRequest(errorListener, resultCallback, mode, params);
			execute(request);
		} catch (UnsupportedEncodingException e) {
			// An encoding failure is reported as a ParseError to the same error listener the
			// request would have used, and nothing is executed.
			ParseError error = new ParseError(e);
			errorListener.onErrorResponse(error);
		}
	}

	/**
	 * start is sent as its decimal text. ppids is always null, so whether that key is sent depends
	 * only on PartnerUtils.isNullOrEmpty(null).
	 */
	public final void fetchFavorites(int start, Response.ErrorListener errorListener, Response.Listener listener) {
		String mode = "favorite";
		// Starts from the map that RequestParams.create returns and adds start, and possibly ppids
		// and opt_prf, to it. Keys that already exist are overwritten.
		HashMap params = RequestParams.create();
		String startStr = String.valueOf(start);
		// For example, start 40 is sent as "40".
		params.put("start", startStr);
		String ppids = null;
		if (!PartnerUtils.isNullOrEmpty(ppids)) {
			params.put("ppids", ppids);
		}
		String optPrfKey = "opt_prf";
		String value = "1";
		if (!PartnerUtils.isNullOrEmpty(value)) {
			params.put(optPrfKey, value);
		}
		sendFavoriteRequest(errorListener, listener, mode, params);
	}

	public final void postNice(ErrorCallback callback, Response.Listener resultCallback, String ppid, String niceStatus, String message, String refScreen) {
		// The result callback is wrapped so that ProfileHelper.resetTimestamps runs after each
		// successful nice response.
		RelationSuccessListener relationListener = new RelationSuccessListener(resultCallback);
		try {
			HashMap params = RequestParams.create();
			// The body starts with the entries of the RequestParams map. Each put below adds a key
			// or replaces one already in the map.
			JSONObject json = new JSONObject(params);
			// ref_screen, like message, is only added when PartnerUtils.isNullOrEmpty rejects
			// nothing.
			if (!PartnerUtils.isNullOrEmpty(refScreen)) {
				String refScreenKey = "ref_screen";
				json.put(refScreenKey, refScreen);
			}
			String ppidKey = "ppid";
			json.put(ppidKey, ppid);
			String niceStatusKey = "nice_status";
			json.put(niceStatusKey, niceStatus);
			// message is optional and is left out when PartnerUtils.isNullOrEmpty rejects it; ppid and nice_status are
			// always put.
			if (!PartnerUtils.isNullOrEmpty(message)) {
				String messageKey = "message";
				json.put(messageKey, message);
			}
			// Sent to the "nice" relation with the wrapping listener and the caller's
			// ErrorCallback. The timeout policy is applied before execute.
			PutRelationRequest request = new PutRelationRequest("nice", json, relationListener, callback);
			applyTimeoutPolicy(request);
			execute(request);
		} catch (JSONException e) {
			// A JSONException while building the body reaches callback as a ParseError, and no
			// request is sent.
			ParseError volleyError = new ParseError(e);
			callback.onErrorResponse(volleyError);
		}
	}
}
