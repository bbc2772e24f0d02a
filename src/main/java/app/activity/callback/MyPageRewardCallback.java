package app.activity.callback;

import com.android.volley.Response;

import java.util.List;

import app.tracking.AppUtils;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

/**
 * Stores the acquired state of the asked rewards for this pid; a complete profile whose R011
 * reward is still open then claims it. The list token is released last.
 */
public final class MyPageRewardCallback implements Response.Listener {
    public final MyPageActivity activity;

    public MyPageRewardCallback(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        MyPageActivity activity = this.activity;
        MyProfile profile = activity.myProfile;
        if (profile != null) {
            AppUtils.saveRewardStates((List) response, profile.getPid());
            if (activity.isResumed && AppUtils.shouldShowBadge(profile)) {
                activity.checkProfileCompleteReward(profile.getPid());
            }
        }
        activity.listDispatcher.release(activity.listEmptyListener);
    }
}
