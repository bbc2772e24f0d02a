package app.request;

import app.api.request.VoidSuccessListener;
import app.config.ErrorParser;
import app.http.ApiRequest;
import app.net.ApiCallbacks;
import app.net.NetworkResponse;
import app.toolbox.HttpUtil;

import jp.co.weltalin.android.partnerofficial.activity.MigrateActivity.MigrateErrorCallback;

/**
 * Takes no path or query arguments. It completes with a null result and never reads the body or
 * the status code.
 */
public final class PutMigrateRequest extends ApiRequest<Void> {

    public PutMigrateRequest(final VoidSuccessListener listener, MigrateErrorCallback errorCallback) {
        super(2, errorCallback, listener, ErrorParser.getEndpoint(35));
    }

    @Override
    public final ApiCallbacks<Void> parseNetworkResponse(NetworkResponse networkResponse) {
        return new ApiCallbacks<>(null, HttpUtil.parseCacheEntry(networkResponse));
    }
}
