/*
 * Sets a post's public flag with a PUT, method code 2. The flag is carried in the URL path rather
 * than in a body, and only a 204 reply counts as success.
 */
package app.request;

import java.net.HttpURLConnection;

import app.activity.callback.NoOpVoidCallback;
import app.classification.ClassificationFormatter;
import app.error.ErrorParser;
import app.http.ApiRequest;
import app.callback.ErrorCallback;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

public final class PutStatusRequest extends ApiRequest<Void> {

    public PutStatusRequest(String postId, boolean isPublic, final NoOpVoidCallback listener, ErrorCallback errorListener) {

        // The path is base/postId/ followed by ClassificationFormatter.formatFlag(isPublic). The
        // boolean therefore reaches the server only as whatever text formatFlag returns for it.
        super(2, errorListener, listener, ErrorParser.getEndpoint(28) + "/" + postId + "/" + ClassificationFormatter.formatFlag(isPublic));
    }

    @Override
    public final Response<Void> parseNetworkResponse(NetworkResponse networkResponse) {
        // Only 204 is success. Any other status becomes a ParseError with no cause attached.
        if (networkResponse.statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
            return Response.success(null, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } else {
            return Response.error(new ParseError());
        }
    }

}
