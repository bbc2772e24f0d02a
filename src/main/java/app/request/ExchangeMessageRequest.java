/*
 * Sends a JSON message body by POST to the URL from ErrorParser.getEndpoint(5). Any response that
 * reaches parsing counts as success with no payload, so the listener receives null.
 */
package app.request;

import app.error.ErrorParser;
import app.http.PostRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;
import org.json.JSONObject;

public final class ExchangeMessageRequest extends PostRequest<Void> {

    public ExchangeMessageRequest(
            ExchangeMessageDetailActivity.ExchangeMessageErrorCallback errorListener,
            ExchangeMessageDetailActivity.ExchangeMessageCallback listener,
            JSONObject params) {
        // The params object is turned into JSON text once, here, so edits to it after construction
        // are not sent.
        super(Request.Method.POST, errorListener, listener, ErrorParser.getEndpoint(5), params.toString());
    }

    @Override
    public final Response<Void> parseNetworkResponse(NetworkResponse response) {
        // The body is never read; only the cache headers are taken from the response.
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
