/*
 * POSTs a caller-built string body to the getEndpoint(27) base and parses the reply into an
 * SmsCaptchaId with PartnerUtils.parseSmsCaptchaId. The listener is typed, so it receives an
 * SmsCaptchaId directly.
 */
package app.request;

import java.io.UnsupportedEncodingException;

import app.error.ErrorParser;
import androidx.activity.PartnerUtils;
import app.callback.ErrorCallback;
import app.http.PostRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import jp.co.weltalin.android.partnerofficial.entity.SmsCaptchaId;
import com.google.gson.JsonSyntaxException;

public final class SmsCaptchaRequest extends PostRequest<SmsCaptchaId> {

    public SmsCaptchaRequest(
            ErrorCallback errorListener, Response.Listener<SmsCaptchaId> listener, String params) {
        super(Request.Method.POST, errorListener, listener, ErrorParser.getEndpoint(27), params);
    }

    @Override
    public final Response<SmsCaptchaId> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Charset failures and Gson syntax errors from this parse both go to the ErrorCallback
            // as ParseError.
            SmsCaptchaId result = PartnerUtils.parseSmsCaptchaId(json);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
