/*
 * Posts a JSON body to the getEndpoint(22) base, the same URL that GetNiceRequest reads with GET,
 * and parses the reply into PostNiceRest with PartnerUtils.parsePostNiceRest. The params
 * JSONObject is turned into text once, in the constructor.
 */
package app.request;

import java.io.UnsupportedEncodingException;

import app.error.ErrorParser;
import app.api.request.PostNiceRestListener;
import androidx.activity.PartnerUtils;
import app.http.PostRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import jp.co.weltalin.android.partnerofficial.activity.menu.NiceAddActivity;
import jp.co.weltalin.android.partnerofficial.entity.PostNiceRest;
import org.json.JSONObject;
import com.google.gson.JsonSyntaxException;

public final class NicePostRequest extends PostRequest<PostNiceRest> {

    public NicePostRequest(
            Response.ErrorListener errorListener, PostNiceRestListener listener, JSONObject params) {
        // Because toString() runs here, edits to params after construction are not sent.
        super(Request.Method.POST, errorListener, listener, ErrorParser.getEndpoint(22), params.toString());
    }

    @Override
    public final Response<PostNiceRest> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The raw string goes straight to the parser, unlike GetNiceRequest. Only
            // JsonSyntaxException and charset failures are turned into ParseError here.
            PostNiceRest result = PartnerUtils.parsePostNiceRest(json);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
