/*
 * Handles the reward-state list returned for a profile id on the description edit screen. While
 * the screen is resumed, it stores the states and checks whether a badge should be shown for the
 * activity's profile. If so, it requests the reward for that pid with code "R011", sending success
 * to RewardCallback and failure to HideProgressErrorCallback. Otherwise it closes the screen.
 */
package app.menu;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMyDescEditActivity;

import app.api.request.RewardApi;
import com.android.volley.Response;
import app.tracking.AppUtils;

public final class MyDescListCallback implements Response.Listener<List> {

    public final MyPageMyDescEditActivity activity;
    public final String pid;

    public MyDescListCallback(MyPageMyDescEditActivity activity, String pid) {
        this.activity = activity;
        this.pid = pid;
    }

    @Override
    public void onResponse(List result) {
        MyPageMyDescEditActivity a = activity;
        if (a.isResumed) {
            AppUtils.saveRewardStates(result, pid);
            if (AppUtils.shouldShowBadge(a.profile)) {
                // The RewardApi is created on first use and kept on the activity, so later
                // responses reuse the same instance.
                if (a.profileLoader2 == null) {
                    a.profileLoader2 = new RewardApi(BaseActivity.REQUEST_CODE);
                }
                a.profileLoader2.requestRewardByPid(
                        new HideProgressErrorCallback(a, a),
                        new RewardCallback(a),
                        pid,
                        "R011"
                );
            } else {
                a.finish();
            }
        }
    }

}
