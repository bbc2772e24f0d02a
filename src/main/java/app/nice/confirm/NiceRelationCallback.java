/*
 * Handles the server's reply to a nice request, and only while the hosting dialog is resumed. It
 * clears requesting and copies the returned nice status into the profile. A NICE reply shows
 * feedback, may show an extra dialog, and posts the profile under nice_count. A MATCHING reply
 * shows a matching dialog, posts under match_count and requests notifications. The progress bar is
 * hidden for any status.
 */
package app.nice.confirm;

import android.view.View;
import android.widget.ProgressBar;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.PutRelation;
import jp.co.weltalin.android.partnerofficial.entity.enums.NiceStatus;

import adid.ToastUtils;
import app.comment.ui.DismissListener;
import app.comment.ui.MatchingDialogFragment;
import app.comment.ui.NiceDialog;
import app.comment.ui.ProfileArgsFragment;
import app.common.ui.NotificationBadge;
import app.crypto2.ViewFinder;
import app.dialog.BaseDialogFragment;
import com.android.volley.Response;

public final class NiceRelationCallback implements Response.Listener<PutRelation> {

    public final NiceConfirmController controller;

    public NiceRelationCallback(NiceConfirmController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(PutRelation result) {
        NiceConfirmController controller = this.controller;
        BaseDialogFragment baseDialogFragment = controller.fragment;
        if (baseDialogFragment.isResumed()) {
            controller.requesting = false;
            // The status is copied before branching, so the dialogs built below already see the
            // new nice status.
            controller.profile.setNiceStatus(result.getNiceStatus());
            if (NiceStatus.NICE.equals(result.getNiceStatus())) {
                ToastUtils.showFeedback(1);
                Profile profile2 = controller.myProfile;
                // The extra dialog with id 2100 appears only when myProfile is set and its main
                // photo state is "0". It is shown before the nice count is posted.
                if (profile2 != null && "0".equals(profile2.getMainPhoto().getState())) {
                    controller.showDialog(NiceDialog.newInstance(
                            2100,
                            controller.profile,
                            controller.nicable,
                            controller.myProfile,
                            controller.ageVerify,
                            controller.niceSource));
                }
                ViewFinder.getInstance().post(R.id.nice_count, controller.profile);
                ((DismissListener) controller.dismissListener).onDismiss();
            } else if (NiceStatus.MATCHING.equals(result.getNiceStatus())) {
                MatchingDialogFragment matchingDialogFragment = new MatchingDialogFragment();
                // All five controller values go into these arguments, including niceSource,
                // ageVerify and myProfile.
                matchingDialogFragment.setArguments(ProfileArgsFragment.createArguments(
                        controller.niceSource,
                        controller.ageVerify,
                        controller.myProfile,
                        controller.nicable,
                        controller.profile));
                controller.showDialog(matchingDialogFragment);
                ViewFinder.getInstance().post(R.id.match_count, controller.profile);
                new NotificationBadge(baseDialogFragment.getActivity()).requestNotifications(true, false);
                ((DismissListener) controller.dismissListener).onDismiss();
            }
            ((ProgressBar) controller.view.binding.progressBar).setVisibility(View.GONE);
        }
    }

}
