package app.api.request;

import app.classification.RewardPrefs;

public final class RewardRetryListener implements s1.q_2.a_2 {
    public final String rewardId;
    public final String pid;
    public final s1.q_2.a_2 nextListener;

    public RewardRetryListener(String rewardId, String pid, s1.q_2.a_2 nextListener) {
        this.rewardId = rewardId;
        this.pid = pid;
        this.nextListener = nextListener;
    }

    @Override
    public final void a(s1.u_2 error) {
        // Only reward ids listed in RewardApi.retryRewardIds get a need_retry flag, stored
        // separately for each reward id and pid.
        if (RewardApi.retryRewardIds.contains(rewardId)) {
            RewardPrefs.prefs
                .edit()
                .putBoolean(RewardPrefs.joinKey("need_retry", rewardId, pid), true)
                .apply();
        }
        // nextListener may be null, and then the error is not forwarded.
        if (nextListener != null) {
            nextListener.a(error);
        }
    }
}
