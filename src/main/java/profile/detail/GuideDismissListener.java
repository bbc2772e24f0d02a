/*
 * Hides the profile swipe guide overlay when it is tapped; ProfileListUpdater attaches it after
 * showing the guide.
 */
package profile.detail;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;

public final class GuideDismissListener implements View.OnClickListener {
    public final ProfileDetailPagerActivity activity;

    public GuideDismissListener(ProfileDetailPagerActivity profileDetailPagerActivity) {
        this.activity = profileDetailPagerActivity;
    }

    @Override
    public final void onClick(View view) {
        // 8 is View.GONE, so the guide also stops taking layout space.
        this.activity.binding.guideLayout.setVisibility(8);
    }
}
