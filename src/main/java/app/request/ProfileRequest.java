/*
 * Fetches a Profile by GET from the getEndpoint(2) base plus a user handler path segment,
 * optionally adding an opt_prf=1 query, and parses it with AppUtils.parseProfile. Charset and Gson
 * syntax failures become ParseError for the error listener.
 */
package app.request;

import java.io.UnsupportedEncodingException;

import app.error.ErrorParser;
import app.http.ApiRequest;
import app.speech2.VoiceActivityEventUtil;
import app.tracking.AppUtils;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import com.google.gson.JsonSyntaxException;

public final class ProfileRequest extends ApiRequest<Profile> {

    public ProfileRequest(
            String userHandler, boolean param, Response.Listener<Profile> listener, Response.ErrorListener errorListener) {
        // When param is true, VoiceActivityEventUtil.concatStrings builds the URL from the path
        // and "?opt_prf=1"; otherwise the URL is just the path. Example: handler "u1" gives base +
        // "/u1", and in the true case "?opt_prf=1" is passed as the second argument.
        super(Request.Method.GET, errorListener, listener,
                param ?
                        VoiceActivityEventUtil.concatStrings(ErrorParser.getEndpoint(2) + "/" + userHandler, "?opt_prf=1") :
                        ErrorParser.getEndpoint(2) + "/" + userHandler);
    }

    @Override
    public final Response<Profile> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Profile result = AppUtils.parseProfile(json);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
