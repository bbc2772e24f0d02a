package app.request;

import app.config.ErrorParser;
import app.http.ApiRequest;
import app.http.ErrorCallback;
import app.net.ApiCallbacks;
import app.net.ApiCallbacks.ResultCallback;
import app.net.NetworkResponse;
import app.toolbox.HttpUtil;

/**
 * Deletes by likeId. The body is ignored, and success always carries a null result.
 */
public final class DeleteLikeRequest extends ApiRequest<Void> {

    public DeleteLikeRequest(ErrorCallback errorCallback, ResultCallback<Void> listener, String likeId) {
        super(3, errorCallback, listener, ErrorParser.getEndpoint(12) + "/" + likeId);
    }

    @Override
    public final ApiCallbacks<Void> parseNetworkResponse(NetworkResponse networkResponse) {
        return new ApiCallbacks<>(null, HttpUtil.parseCacheEntry(networkResponse));
    }
}
