/*
 * Fetches a MyProfile by GET from the getEndpoint(3) base with params appended as a query string,
 * and parses the reply with AppUtils.parseMyProfile. It shares that base URL and parser with
 * MyProfileUpdateRequest, which POSTs to the same address.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import app.error.ErrorParser;
import app.http.ApiRequest;
import app.photo.RequestParams;
import app.tracking.AppUtils;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import org.json.JSONException;

public final class MyProfileRequest extends ApiRequest<MyProfile> {

    public MyProfileRequest(
            Response.ErrorListener errorListener, Response.Listener listener, HashMap<String, String> params) {
        // The "?" is always added, whatever RequestParams.toQueryString returns for the given map.
        super(Request.Method.GET, errorListener, listener, ErrorParser.getEndpoint(3) + "?" + RequestParams.toQueryString(params));
    }

    @Override
    public final Response<MyProfile> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // parseMyProfile can throw JSONException. That exception is mapped to ParseError
            // below, together with charset failures.
            MyProfile result = AppUtils.parseMyProfile(json);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
