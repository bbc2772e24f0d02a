/*
 * Sends a JSON body through PostRequest with method code 2, Volley's PUT, to the
 * ErrorParser.getEndpoint(3) base. The reply is parsed into a MyProfile by
 * AppUtils.parseMyProfile. The JSONObject is turned into text once in the constructor, so later
 * changes to it are not sent.
 */
package app.request;

import java.io.UnsupportedEncodingException;

import app.api.request.BestMatchOrProfileListener;
import app.error.ErrorParser;
import app.callback.ErrorCallback;
import app.http.PostRequest;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import app.tracking.AppUtils;

import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import org.json.JSONException;
import org.json.JSONObject;

public final class PutMyProfileRequest extends PostRequest<MyProfile> {

    public PutMyProfileRequest(ErrorCallback errorCallback, BestMatchOrProfileListener listener, JSONObject params) {

        // params.toString() runs during construction, so a null params throws a
        // NullPointerException before the request exists.
        super(2, errorCallback, listener, ErrorParser.getEndpoint(3), params.toString());
    }

    @Override
    public final Response<MyProfile> parseNetworkResponse(NetworkResponse networkResponse) {
        // The response is parsed as a full profile. Decode and JSON failures are returned as a
        // ParseError rather than thrown.
        try {
            String parsedString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            // Only UnsupportedEncodingException and JSONException are caught, so other exceptions
            // from parseMyProfile escape this method.
            return Response.success(AppUtils.parseMyProfile(parsedString), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

}
