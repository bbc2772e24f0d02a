/*
 * Searches posts with a GET whose query comes from the caller's map after ? on the
 * ErrorParser.getEndpoint(13) base. The decoded reply is wrapped in a JSONObject and read by
 * AppUtils.parseSearchPosts. The SearchPosts result is delivered with cache metadata from the
 * headers.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import app.error.ErrorParser;
import app.http.ApiRequest;
import app.callback.ErrorCallback;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import app.photo.RequestParams;
import com.android.volley.toolbox.HttpHeaderParser;
import app.tracking.AppUtils;

import jp.co.weltalin.android.partnerofficial.http.response.SearchPosts;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchPostsRequest extends ApiRequest<SearchPosts> {

    public SearchPostsRequest(ErrorCallback errorCallback, Response.Listener<SearchPosts> listener, HashMap<String, String> params) {
        // The map is read only while the URL is built, so changing it after construction leaves
        // this request's query as it was.
        super(0, errorCallback, listener, ErrorParser.getEndpoint(13) + "?" + RequestParams.toQueryString(params));
    }

    @Override
    public final Response<SearchPosts> parseNetworkResponse(NetworkResponse networkResponse) {
        // The body must parse as a JSON object before AppUtils reads it. Either failure becomes a
        // ParseError.
        try {
            String parsedString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            // Exceptions other than encoding and JSON failures are not caught here and leave
            // parseNetworkResponse.
            return Response.success(AppUtils.parseSearchPosts(new JSONObject(parsedString)), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

}
