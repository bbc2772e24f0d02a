package app.request;

import app.config.ErrorParser;
import app.exchange.listeners.EmptyLoadCallback;
import app.http.ApiRequest;
import app.http.ErrorCallback;
import app.net.ApiCallbacks;
import app.net.NetworkResponse;
import app.toolbox.HttpUtil;

/**
 * Completes with a null result whatever the body holds. The status code is not checked here.
 */
public final class PutItemRequest extends ApiRequest<Void> {

    public PutItemRequest(ErrorCallback errorCallback, EmptyLoadCallback listener, String Id) {
        // Id is appended after a slash as the final path segment.
        super(2, errorCallback, listener, ErrorParser.getEndpoint(4) + "/" + Id);
    }

    @Override
    public final ApiCallbacks<Void> parseNetworkResponse(NetworkResponse networkResponse) {
        return new ApiCallbacks<>(null, HttpUtil.parseCacheEntry(networkResponse));
    }
}
