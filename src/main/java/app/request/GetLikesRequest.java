/*
 * Runs a likes search with a GET, turning the caller's map into the query after /likes? on the
 * ErrorParser.getEndpoint(12) base. The reply is decoded, wrapped in a JSONObject and passed to
 * PartnerUtils.parseSearchLikes. The resulting SearchLikes goes to the listener.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import app.error.ErrorParser;
import app.http.ApiRequest;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import app.photo.RequestParams;
import com.android.volley.toolbox.HttpHeaderParser;

import jp.co.weltalin.android.partnerofficial.http.response.SearchLikes;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetLikesRequest extends ApiRequest<SearchLikes> {

    public GetLikesRequest(Response.ErrorListener errorCallback, Response.Listener listener, HashMap<String, String> params) {

        // DeleteLikeRequest and PutLikeRequest build on the same getEndpoint(12) base, so changing
        // that base moves all three requests.
        super(0, errorCallback, listener, ErrorParser.getEndpoint(12) + "/likes?" + RequestParams.toQueryString(params));
    }

    @Override
    public final Response<SearchLikes> parseNetworkResponse(NetworkResponse networkResponse) {
        // The body must be a JSON object. A decode failure or malformed JSON yields a ParseError
        // instead of an exception.
        try {
            String parsedString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            // Only UnsupportedEncodingException and JSONException are caught, so anything else
            // parseSearchLikes throws leaves this method.
            return Response.success(androidx.activity.PartnerUtils.parseSearchLikes(new JSONObject(parsedString)), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
