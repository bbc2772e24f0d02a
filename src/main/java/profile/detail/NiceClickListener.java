/*
 * Routes a click on the profile detail screen by a type fixed at construction. Type 0 forwards the
 * view to the activity's own onClick, and every other value sends a nice for the profile on the
 * current page. The nice path also tracks the click through the pager's current primary fragment.
 */
package profile.detail;

import android.view.View;

import app.bestmatch.BaseFragment;
import app.classification.AnalyticsTracker;
import app.common.ui.NiceListFilter;

import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.entity.Profile;

public final class NiceClickListener implements View.OnClickListener {
    public final int type;
    public final ProfileDetailPagerActivity activity;

    public NiceClickListener(ProfileDetailPagerActivity profileDetailPagerActivity, int type) {
        this.type = type;
        this.activity = profileDetailPagerActivity;
    }

    @Override
    public final void onClick(View view) {
        ProfileDetailPagerActivity profileDetailPagerActivity = this.activity;
        // Any nonzero type, not only 1, takes the nice path.
        switch (this.type) {
            case 0:
                profileDetailPagerActivity.onClick(view);
                return;
            default:
                // The profile at the current position may be null, such as a slot filled by
                // ProfileAddErrorCallback after a failed load.
                Profile profile = profileDetailPagerActivity.pagerAdapter.getProfileAt(profileDetailPagerActivity.position);
                // Created lazily with the settings loaded so far
                if (profileDetailPagerActivity.headerHelper == null) {
                    profileDetailPagerActivity.headerHelper = new NiceListFilter(profileDetailPagerActivity.myProfile, profileDetailPagerActivity.ageVerify);
                }
                // With a null profile no nice is sent, but the click is still tracked below.
                if (profile != null) {
                    profile.setListIndex(profileDetailPagerActivity.position);
                    profileDetailPagerActivity.headerHelper.sendNice(profileDetailPagerActivity, profileDetailPagerActivity.getSupportFragmentManager(), profile, "2080438870");
                }
                // Tracking comes from the fragment now shown; with no primary fragment, nothing is
                // logged.
                BaseFragment fragment = profileDetailPagerActivity.pagerAdapter.primaryFragment;
                if (fragment != null) {
                    AnalyticsTracker tracker = fragment.tracker;
                    if (tracker != null) {
                        tracker.trackClick("nice", "choose");
                    }
                    fragment.sendClickLog("nice_button");
                }
                return;
        }
    }
}
