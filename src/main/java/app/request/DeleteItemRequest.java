package app.request;

import app.activity.callback.BlockRemovalCallback;
import app.activity.callback.HideListErrorCallback;
import app.config.ErrorParser;
import app.http.ApiRequest;
import app.net.ApiCallbacks;
import app.net.NetworkResponse;
import app.toolbox.HttpUtil;

/**
 * The response body is never read. Success carries a null result and only the cache entry.
 */
public final class DeleteItemRequest extends ApiRequest<Void> {

    public DeleteItemRequest(HideListErrorCallback errorCallback, BlockRemovalCallback listener, String Id) {
        // Id is appended after a slash as the last path segment.
        super(3, errorCallback, listener, ErrorParser.getEndpoint(8) + "/" + Id);
    }

    @Override
    public final ApiCallbacks<Void> parseNetworkResponse(NetworkResponse networkResponse) {
        return new ApiCallbacks<>(null, HttpUtil.parseCacheEntry(networkResponse));
    }
}
