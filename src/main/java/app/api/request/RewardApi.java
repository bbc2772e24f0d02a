/*
 * Requests rewards in two ways. requestReward queues a GetRewardsRequest with reward_id in a
 * parameter map. requestRewardByPid sends a JSON body through RewardRequest with the timeout
 * policy applied. Errors on the second path pass through RewardRetryListener, which flags ids in
 * retryRewardIds before forwarding them.
 */
package app.api.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import app.activity.callback.MultiResultCallback;
import app.request.GetRewardsRequest;
import app.request.RewardRequest;

import kotlin.collections.CollectionsKt;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;
import com.android.volley.ParseError;

/**
 * 報酬API
 */
public final class RewardApi extends RequestDispatcher {

    /**
     * Reward ids for which RewardRetryListener stores a need_retry flag when requestRewardByPid
     * fails; other ids fail without a flag. Kotlin's listOf returns a read-only list.
     */
    public static final List<String> retryRewardIds = CollectionsKt.listOf("R010", "R012");

    public RewardApi() {}

    public RewardApi(int i) {
        super(0);
    }

    /**
     * 報酬をリクエストする
     */
    public final void requestReward(
        Response.ErrorListener errorListener, Response.Listener listener,
        String rewardId
    ) {
        try {
            // catch 節のための到達しない throw
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            HashMap params = new HashMap<>();
            // reward_id is the only parameter; a null rewardId is put into the HashMap as it is.
            params.put("reward_id", rewardId);
            execute(new GetRewardsRequest(errorListener, listener, params));
        } catch (UnsupportedEncodingException e) {
            errorListener.onErrorResponse(new ParseError(e));
        }
    }

    /**
     * pid 付きで報酬をリクエストする
     */
    public final void requestRewardByPid(
        Response.ErrorListener errorListener,
        Response.Listener listener,
        String pid,
        String rewardId
    ) {
        // pid is not part of the request body; it reaches only this callback and
        // RewardRetryListener, which uses it in the need_retry key.
        MultiResultCallback resultCallback = new MultiResultCallback(
            rewardId,
            pid,
            listener,
            1
        );
        // Sits in front of errorListener, which may be null on this path.
        RewardRetryListener retryListener =
            new RewardRetryListener(rewardId, pid, errorListener);
        try {
            // The body is a one-field object, for example rewardId "R010" gives
            // {"reward_id":"R010"}.
            JSONObject content = new JSONObject();
            content.put(
                "reward_id", rewardId
            );
            String body = content.toString();
            RewardRequest request =
                new RewardRequest(retryListener, resultCallback, body);
            // As in ProfileApi.sendProfileUpdate, the timeout policy is applied before the request
            // is queued.
            applyTimeoutPolicy(request);
            execute(request);
        } catch (JSONException e) {
            // Unlike requestReward, a null errorListener is tolerated here and the JSON error is
            // then dropped.
            if (errorListener != null) {
                errorListener.onErrorResponse(new ParseError(e));
            }
        }
    }

}
