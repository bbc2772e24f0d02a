package app.request;

import java.net.HttpURLConnection;

import app.config.ErrorParser;
import app.group.DeleteMembersSuccessListener;
import app.http.ApiRequest;
import app.net.ApiCallbacks;
import app.net.JsonError;
import app.net.NetworkResponse;
import app.toolbox.HttpUtil;

import jp.co.weltalin.android.partnerofficial.activity.group.GroupDetailActivity.MembersErrorCallback;

/**
 * Targets the same members path as PutMembersRequest and differs only in the method code passed to
 * super.
 */
public final class DeleteMembersRequest extends ApiRequest<Void> {

    public DeleteMembersRequest(MembersErrorCallback errorCallback, DeleteMembersSuccessListener listener, String groupId) {
        super(3, errorCallback, listener, ErrorParser.getEndpoint(19) + "/" + groupId + "/members");
    }

    @Override
    public final ApiCallbacks<Void> parseNetworkResponse(NetworkResponse networkResponse) {
        // Success means exactly 204 No Content. Any other status reaches the error path as a
        // JsonError without a cause.
        if (networkResponse.statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
            return new ApiCallbacks<>(null, HttpUtil.parseCacheEntry(networkResponse));
        } else {
            return new ApiCallbacks<>(new JsonError());
        }
    }
}
