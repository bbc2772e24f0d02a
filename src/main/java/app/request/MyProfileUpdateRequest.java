/*
 * Sends profile changes as a JSON body by POST to the same getEndpoint(3) base that
 * MyProfileRequest reads with GET, and parses the reply into a MyProfile through
 * AppUtils.parseMyProfile. The ProfileListener receives the profile exactly as the server returns
 * it in answer to this POST.
 */
package app.request;

import app.api.request.ProfileListener;
import app.tracking.AppUtils;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import org.json.JSONException;
import org.json.JSONObject;
import app.error.ErrorParser;
import app.http.PostRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import java.io.UnsupportedEncodingException;

public final class MyProfileUpdateRequest extends PostRequest<MyProfile> {

    public MyProfileUpdateRequest(
            Response.ErrorListener errorListener, ProfileListener listener, JSONObject params) {
        super(Request.Method.POST, errorListener, listener, ErrorParser.getEndpoint(3), params.toString());
    }

    @Override
    public final Response<MyProfile> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Both failure cases become ParseError, so a reply that is not a valid profile reaches
            // the error listener instead of the ProfileListener.
            MyProfile result = AppUtils.parseMyProfile(json);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
