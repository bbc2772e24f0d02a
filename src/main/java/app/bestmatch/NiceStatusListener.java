/*
 * Handles a successful reply to a relation request made from NiceToMeFragment and acts only while
 * that fragment is resumed. When the reply's nice status is MATCHING, it shows a photo pair dialog
 * for the profile on the top card, refreshes notification badges and swipes that card off to the
 * right. It then calls loadMoreIfNeeded whether or not there was a match, except when the top card
 * has no Pid.
 */
package app.bestmatch;

import android.view.animation.DecelerateInterpolator;

import app.cardstack.SwipeDirection;
import app.cardstack.SwipeSetting;
import app.comment.ui.PhotoPairDialogFragment;
import app.comment.ui.ProfileArgsFragment;
import app.common.ui.NotificationBadge;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.PutRelation;
import jp.co.weltalin.android.partnerofficial.entity.enums.NiceStatus;
import jp.co.weltalin.android.partnerofficial.view.cardstackview.ExtendCardStackLayoutManager;
import com.android.volley.Response;

public final class NiceStatusListener implements Response.Listener {
    public final NiceToMeFragment fragment;

    public NiceStatusListener(NiceToMeFragment niceToMeFragment) {
        this.fragment = niceToMeFragment;
    }

    @Override
    public final void onResponse(Object obj) {
        PutRelation putRelation = (PutRelation) obj;
        NiceToMeFragment niceToMeFragment = this.fragment;
        // A reply that arrives after the fragment has paused is dropped, so no dialog, swipe or
        // load happens.
        if (niceToMeFragment.isResumed()) {
            if (NiceStatus.MATCHING.equals(putRelation.getNiceStatus())) {
                // The matched profile is taken from the card now at the top of the layout
                // manager's state.
                Pid pid = niceToMeFragment.adapter.getPid(niceToMeFragment.layoutManager.state.topPosition);
                // This early return also skips loadMoreIfNeeded below.
                if (pid == null) {
                    return;
                }
                Profile profile = pid.getProfile();
                MyProfile myProfile = niceToMeFragment.myProfile;
                AgeVerify ageVerify = niceToMeFragment.ageVerify;
                PhotoPairDialogFragment photoPairDialogFragment = new PhotoPairDialogFragment();
                // The dialog receives the viewer's own profile and age verification along with the
                // matched profile.
                photoPairDialogFragment.setArguments(ProfileArgsFragment.createArguments(null, ageVerify, myProfile, null, profile));
                photoPairDialogFragment.show(niceToMeFragment.getFragmentManager(), "nice_dialog");
                new NotificationBadge(niceToMeFragment.getActivity()).requestNotifications(true, false);
                niceToMeFragment.swiping = true;
                ExtendCardStackLayoutManager manager = niceToMeFragment.layoutManager;
                // The right-swipe setting is created once, lazily, and reused for later matches.
                if (niceToMeFragment.swipeRightAnimation == null) {
                    niceToMeFragment.swipeRightAnimation = new SwipeSetting(SwipeDirection.Right, 2, new DecelerateInterpolator());
                }
                // The layout manager's swipe animation is replaced before swipe() is called, so
                // this card leaves to the right with a decelerating motion.
                manager.setting.swipeAnimationSetting = niceToMeFragment.swipeRightAnimation;
                niceToMeFragment.cardStackView.swipe();
                // 8 is View.GONE, so the loading layout is hidden.
                niceToMeFragment.loadingLayout.setVisibility(8);
            }
            // This also runs when the status is not MATCHING.
            NiceToMeFragment.loadMoreIfNeeded(niceToMeFragment);
        }
    }
}
