/*
 * Error listener used by RewardApi.requestRewardByPid. When rewardId is in
 * RewardApi.retryRewardIds, it writes true under RewardPrefs.key("need_retry", rewardId, pid),
 * then forwards the error to nextListener if one was given. apply() updates the in-memory
 * preferences at once and writes to disk in the background.
 */
package app.api.request;

import app.classification.RewardPrefs;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class RewardRetryListener implements Response.ErrorListener {
    public final String rewardId;
    public final String pid;
    public final Response.ErrorListener nextListener;

    public RewardRetryListener(String rewardId, String pid, Response.ErrorListener nextListener) {
        this.rewardId = rewardId;
        this.pid = pid;
        this.nextListener = nextListener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (RewardApi.retryRewardIds.contains(rewardId)) {
            RewardPrefs.prefs
                .edit()
                .putBoolean(RewardPrefs.key("need_retry", rewardId, pid), true)
                .apply();
        }
        if (nextListener != null) {
            nextListener.onErrorResponse(error);
        }
    }
}
