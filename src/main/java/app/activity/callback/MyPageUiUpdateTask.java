/*
 * Refreshes My Page badges and relation sections, but only while the activity is resumed. It reads
 * two stored reward flags and the relation and partnerRelation responses. Each flag is a boolean
 * in RewardPrefs.prefs, keyed by "is_acquired", a reward code and the profile pid. After the
 * relation section it releases photoListenerD on photoDispatcher, and after the partner relation
 * section it releases photoListenerE.
 */
package app.activity.callback;

import android.content.SharedPreferences;

import androidx.activity.PartnerUtils;
import app.classification.RewardPrefs;
import app.tracking.AppUtils;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;

public final class MyPageUiUpdateTask implements Runnable {

    public final MyPageActivity myPageActivity;

    public MyPageUiUpdateTask(MyPageActivity myPageActivity) {
        this.myPageActivity = myPageActivity;
    }

    @Override
    public final void run() {
        MyPageActivity activity = this.myPageActivity;
        if (activity.isResumed) {
            String str = "is_acquired";
            // myProfile must be non-null here, since getPid is called on it without a check.
            String mainRewardKey = RewardPrefs.key(str, "R012", activity.myProfile.getPid());
            SharedPreferences prefs = RewardPrefs.prefs;
            boolean mainRewardAcquired = prefs.getBoolean(mainRewardKey, false);
            boolean hasRelation = activity.relation != null && activity.relation.getTotalResults() > 0;
            // The main photo badge is shown (0) only when there is no relation with a positive
            // total and the R012 flag is unset; either one hides it (8).
            activity.mainPhotoBadge.setVisibility((hasRelation || mainRewardAcquired) ? 8 : 0);
            boolean subRewardAcquired = prefs.getBoolean(RewardPrefs.key(str, "R011", activity.myProfile.getPid()), false);
            // badgeIcon and bioLayout both follow the R011 flag: they are shown until it is
            // acquired.
            int visibility = 8;
            activity.binding.badgeIcon.setVisibility(subRewardAcquired ? 8 : 0);
            if (!subRewardAcquired) {
                visibility = 0;
            }
            activity.binding.bioLayout.setVisibility(visibility);
            // A null relation or a total of 0 or less hides settingsSection; otherwise the count
            // is shown through formatCountLimit, and summaryText appears only when getNiceNum is
            // positive.
            if (activity.relation == null || activity.relation.getTotalResults() <= 0) {
                activity.settingsSection.setVisibility(8);
            } else {
                activity.binding.relationCountText.setText(AppUtils.formatCountLimit(activity.relation.getTotalResults(), 2131821525));
                activity.summaryText.setVisibility(activity.relation.getNiceNum() > 0 ? 0 : 8);
                activity.settingsSection.setVisibility(0);
            }
            activity.photoDispatcher.release(activity.photoListenerD);
            if (activity.partnerRelation == null || activity.partnerRelation.getTotalResults() <= 0) {
                activity.faceSection.setVisibility(8);
            } else {
                activity.binding.partnerRelationCountText.setText(AppUtils.formatCountLimit(activity.partnerRelation.getTotalResults(), 2131821525));
                activity.rewardText.setVisibility(activity.partnerRelation.getNiceNum() > 0 ? 0 : 8);
                activity.faceSection.setVisibility(0);
            }
            activity.photoDispatcher.release(activity.photoListenerE);
            // contentLayout uses the same partnerRelation test as faceSection, so both show or
            // hide together.
            if (activity.partnerRelation == null || activity.partnerRelation.getTotalResults() <= 0) {
                activity.contentLayout.setVisibility(8);
            } else {
                activity.binding.noticeTitleText.setText(2131821412);
                activity.binding.noticeCountText.setText(AppUtils.formatCountLimit(activity.partnerRelation.getTotalResults(), 2131821414));
                activity.binding.noticeActionText.setText(2131821413);
                activity.contentLayout.setTag(Integer.valueOf(2131821412));
                activity.contentLayout.setOnClickListener(activity.scrollToSubPhotoListener);
                activity.contentLayout.setVisibility(0);
                // Slide the notice in from above
                activity.contentLayout.setTranslationY(-PartnerUtils.getDimenRes(2131165283));
                activity.contentLayout.animate().setDuration(150).translationY(0.0f).start();
            }
        }
    }
}
