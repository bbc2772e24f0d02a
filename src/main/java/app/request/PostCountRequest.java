/*
 * Fetches a PostCount by GET from the fixed getEndpoint(14) URL, adding no path or query, and
 * parses it through PartnerUtils.parsePostCount.
 */
package app.request;

import java.io.UnsupportedEncodingException;

import app.error.ErrorParser;
import androidx.activity.PartnerUtils;
import app.callback.ErrorCallback;
import app.http.ApiRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import jp.co.weltalin.android.partnerofficial.entity.PostCount;
import com.google.gson.JsonSyntaxException;

public final class PostCountRequest extends ApiRequest<PostCount> {

    public PostCountRequest(Response.Listener listener, ErrorCallback errorListener) {
        super(Request.Method.GET, errorListener, listener, ErrorParser.getEndpoint(14));
    }

    @Override
    public final Response<PostCount> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // A Gson syntax error from the parser, like a bad charset, becomes a ParseError that
            // is passed to the ErrorCallback.
            PostCount result = PartnerUtils.parsePostCount(json);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
