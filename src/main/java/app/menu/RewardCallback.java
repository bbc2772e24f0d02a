/*
 * Handles the reward that MyDescListCallback requests, and only while the description edit screen
 * is resumed. A reward that fails AppUtils.isRewardOk closes the screen. Otherwise the progress
 * overlay is hidden and a profile-complete image dialog is shown on the activity's fragment
 * manager.
 */
package app.menu;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMyDescEditActivity;
import jp.co.weltalin.android.partnerofficial.entity.Reward;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

import app.dialog.ImageDialogFragment;
import com.android.volley.Response;
import app.tracking.AppUtils;

public final class RewardCallback implements Response.Listener<Reward> {

    public final MyPageMyDescEditActivity activity;

    public RewardCallback(MyPageMyDescEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Reward result) {
        MyPageMyDescEditActivity a = activity;
        if (a.isResumed) {
            if (!AppUtils.isRewardOk(result)) {
                a.finish();
                return;
            }
            // The overlay is hidden only on this path; the failing path finishes the activity
            // instead.
            a.progressLayout.setVisibility(View.GONE);
            ImageDialogFragment imageDialogFragment = ImageDialogFragment.newInstance(
                    DialogId.DESC_INPUT_ACTIVITY_PROFILE_COMPLETE,
                    ImageDialogFragment.ImageType.REWARD_PROFILE_COMPLETE,
                    androidx.activity.q_2.e0(2131821440),
                    -1
            );
            // The dialog is shown with a null tag, so it cannot be found later by tag.
            imageDialogFragment.show(a.getSupportFragmentManager(), null);
        }
    }

}
