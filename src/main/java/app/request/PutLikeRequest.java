/*
 * Sends a PUT (method code 2) for the target whose int id follows the ErrorParser.getEndpoint(12)
 * base, so id 42 gives base/42/like. The reply is decoded and mapped into a PutLike for the
 * listener.
 */
package app.request;

import java.io.UnsupportedEncodingException;

import app.classification.JsonMapper;
import app.error.ErrorParser;
import app.http.ApiRequest;
import app.callback.ErrorCallback;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import jp.co.weltalin.android.partnerofficial.entity.PutLike;

import org.json.JSONException;
import org.json.JSONObject;

public final class PutLikeRequest extends ApiRequest<PutLike> {

    public PutLikeRequest(final int id, ErrorCallback errorCallback, Response.Listener listener) {
        super(2, errorCallback, listener, ErrorParser.getEndpoint(12) + "/" + id + "/like");
    }

    @Override
    public final Response<PutLike> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            String parsedString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            // The text is first parsed into a JSONObject and turned back into a string. A reply
            // that is not a JSON object therefore fails with JSONException before JsonMapper ever
            // sees it.
            return Response.success(JsonMapper.fromJson(PutLike.class, new JSONObject(parsedString).toString()), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
