/*
 * Sends a JSON body with PUT to the getEndpoint(8) base and treats any response that reaches
 * parsing as success with a null result.
 */
package app.request;

import org.json.JSONObject;

import app.error.ErrorParser;
import app.callback.ErrorCallback;
import app.http.PostRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public final class SettingsPostRequest extends PostRequest<Void> {

    public SettingsPostRequest(
            ErrorCallback errorListener, Response.Listener listener, JSONObject params) {
        // Params are turned into JSON text once, here.
        super(Request.Method.PUT, errorListener, listener, ErrorParser.getEndpoint(8), params.toString());
    }

    @Override
    public final Response<Void> parseNetworkResponse(NetworkResponse response) {
        // The reply body is never read; the listener receives null.
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
