/*
 * Success handler for the main-photo upload reward on My Page: when the screen is resumed and the
 * Reward passes AppUtils.isRewardOk, it hides the main-photo badge and shows an image dialog of
 * the main-photo reward type, tagged photoUploadReward.
 */
package app.activity.callback;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.entity.Reward;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

import androidx.activity.q_2;

import app.dialog.ImageDialogFragment;
import app.tracking.AppUtils;

import com.android.volley.Response;

public final class RewardPhotoUploadCallback implements Response.Listener {

    public final MyPageActivity activity;

    public RewardPhotoUploadCallback(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        final Reward reward = (Reward) response;
        if (!activity.isResumed) {
            return;
        }
        // A reward that fails the check leaves the badge visible and shows no dialog.
        if (!AppUtils.isRewardOk(reward)) {
            return;
        }
        if (activity.relation != null && activity.relation.getTotalResults() > 0) {
        }
        activity.mainPhotoBadge.setVisibility(View.GONE);
        ImageDialogFragment.newInstance(DialogId.MY_PAGE_ACTIVITY_PHOTO_UPLOAD_REWARD, ImageDialogFragment.ImageType.REWARD_MAIN_PHOTO, q_2.e0(2131820734), -1).show(activity.getSupportFragmentManager(), "photoUploadReward");
    }
}
