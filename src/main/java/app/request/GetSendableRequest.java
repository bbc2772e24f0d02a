/*
 * Fetches one Sendable by id with a GET to the ErrorParser.getEndpoint(6) base plus /sendId. The
 * reply is decoded, wrapped in a JSONObject and turned into a Sendable by
 * PartnerUtils.parseSendable before it is delivered to the listener.
 */
package app.request;

import java.io.UnsupportedEncodingException;

import app.error.ErrorParser;
import app.exchange.listeners.SendableLoadCallback;
import app.exchange.listeners.SendableLoadErrorCallback;
import app.http.ApiRequest;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import jp.co.weltalin.android.partnerofficial.entity.Sendable;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetSendableRequest extends ApiRequest<Sendable> {

    public GetSendableRequest(SendableLoadErrorCallback errorCallback, SendableLoadCallback listener, String sendId) {
        // The error callback comes first and the listener second, matching the super call's order
        // directly. GetAgeVerifyRequest takes its listeners in the reverse order.
        super(0, errorCallback, listener, ErrorParser.getEndpoint(6) + "/" + sendId);
    }

    @Override
    public final Response<Sendable> parseNetworkResponse(NetworkResponse networkResponse) {
        // The body must be a JSON object. Decoding or JSON failures come back as a ParseError for
        // the error listener.
        try {
            String parsedString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            // Only UnsupportedEncodingException and JSONException are handled, so any other
            // exception parseSendable throws escapes this method.
            return Response.success(androidx.activity.PartnerUtils.parseSendable(new JSONObject(parsedString)), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

}
