package app.request;

import java.net.HttpURLConnection;

import app.config.ErrorParser;
import app.group.PutMembersSuccessListener;
import app.http.ApiRequest;
import app.net.ApiCallbacks;
import app.net.JsonError;
import app.net.NetworkResponse;
import app.toolbox.HttpUtil;

import jp.co.weltalin.android.partnerofficial.activity.group.GroupDetailActivity.MembersErrorCallback;

/**
 * Uses the same group members path as DeleteMembersRequest and differs only in the method code
 * passed to super.
 */
public final class PutMembersRequest extends ApiRequest<Void> {

    public PutMembersRequest(MembersErrorCallback errorCallback, PutMembersSuccessListener listener, String groupId) {

        super(2, errorCallback, listener, ErrorParser.getEndpoint(19) + "/" + groupId + "/members");
    }

    @Override
    public final ApiCallbacks<Void> parseNetworkResponse(NetworkResponse networkResponse) {
        // Only 204 counts as success. Any other status, 200 included, yields a JsonError with no
        // cause.
        if (networkResponse.statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
            return new ApiCallbacks<>(null, HttpUtil.parseCacheEntry(networkResponse));
        } else {
            return new ApiCallbacks<>(new JsonError());
        }
    }
}
