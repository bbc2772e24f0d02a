package app.request;

import java.net.HttpURLConnection;

import app.activity.callback.NoOpVoidCallback;
import app.classification.ClassificationFormatter;
import app.config.ErrorParser;
import app.http.ApiRequest;
import app.http.ErrorCallback;
import app.net.ApiCallbacks;
import app.net.JsonError;
import app.net.NetworkResponse;
import app.toolbox.HttpUtil;

public final class PutStatusRequest extends ApiRequest<Void> {

    /**
     * isPublic is formatted by ClassificationFormatter and placed after postId as the last path
     * segment.
     */
    public PutStatusRequest(String postId, boolean isPublic, final NoOpVoidCallback listener, ErrorCallback errorListener) {

        super(2, errorListener, listener, ErrorParser.getEndpoint(28) + "/" + postId + "/" + ClassificationFormatter.formatFlag(isPublic));
    }

    @Override
    public final ApiCallbacks<Void> parseNetworkResponse(NetworkResponse networkResponse) {
        // Only 204 is success. Any other status becomes a JsonError with no cause attached.
        if (networkResponse.statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
            return new ApiCallbacks<>(null, HttpUtil.parseCacheEntry(networkResponse));
        } else {
            return new ApiCallbacks<>(new JsonError());
        }
    }

}
