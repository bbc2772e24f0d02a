/*
 * Loads a GetNiceRest by GET from ErrorParser.getEndpoint(22), adding no path or query, and
 * converts the body through PartnerUtils.parseNiceRest. Decoding failures and malformed JSON both
 * become ParseError, so the error listener sees them and the success listener does not.
 */
package app.request;

import java.io.UnsupportedEncodingException;

import app.error.ErrorParser;
import app.api.request.NiceRestCacheListener;
import app.api.request.NiceRestErrorListener;
import jp.co.weltalin.android.partnerofficial.entity.GetNiceRest;
import org.json.JSONException;
import org.json.JSONObject;
import app.http.ApiRequest;
import androidx.activity.PartnerUtils;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public final class GetNiceRequest extends ApiRequest<GetNiceRest> {

    public GetNiceRequest(NiceRestCacheListener listener, NiceRestErrorListener errorListener) {
        super(Request.Method.GET, errorListener, listener, ErrorParser.getEndpoint(22));
    }

    @Override
    public final Response<GetNiceRest> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The body is first parsed into an org.json JSONObject, which throws JSONException
            // when the text is not a JSON object. That is why this method catches JSONException
            // rather than the Gson exception.
            GetNiceRest result = PartnerUtils.parseNiceRest(new JSONObject(json));
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
