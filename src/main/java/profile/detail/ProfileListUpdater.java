/*
 * Builds the profile pager once the activity's loads are done, and only while the activity is
 * resumed. It hides the empty state; unless REFER_TO mode found no profiles, it replaces the pager
 * adapter with a new one filled from profileList, sets nice visibility from myProfile and
 * ageVerify, and jumps to the stored position. In REFER_TO mode with an empty list it shows an
 * empty-state dialog instead, never two at once.
 */
package profile.detail;

import android.widget.RelativeLayout;

import androidx.activity.PartnerUtils;

import app.bestmatch.ProfileDetailFragment;
import app.classification.AppPrefs2;
import app.common.ui.ProfileHelper;
import app.dialog.TextDialogFragment;
import app.profile2.ProfilePagerAdapter;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

public final class ProfileListUpdater implements Runnable {
    public final ProfileDetailPagerActivity activity;

    public ProfileListUpdater(ProfileDetailPagerActivity profileDetailPagerActivity) {
        this.activity = profileDetailPagerActivity;
    }

    @Override
    public final void run() {
        ProfileDetailPagerActivity profileDetailPagerActivity = this.activity;
        // A paused activity skips the whole update, including the empty dialog.
        if (profileDetailPagerActivity.isResumed) {
            ((RelativeLayout) profileDetailPagerActivity.binding.emptyState.root).setVisibility(8);
            ProfileDetailFragment.DisplayType displayType = profileDetailPagerActivity.displayType;
            ProfileDetailFragment.DisplayType referTo = ProfileDetailFragment.DisplayType.REFER_TO;
            // Only REFER_TO with an empty list falls through to the dialog; any other type builds
            // the pager even with no profiles.
            if (displayType != referTo || !profileDetailPagerActivity.profileList.isEmpty()) {
                if (profileDetailPagerActivity.displayType == referTo) {
                    profileDetailPagerActivity.titleView.setTextColor(PartnerUtils.getColorRes(2131100347));
                    profileDetailPagerActivity.titleView.setText("");
                }
                List<Profile> profileList = profileDetailPagerActivity.profileList;
                // Each run builds a fresh adapter, so its profiles start empty before addAll.
                ProfilePagerAdapter adapter = new ProfilePagerAdapter(profileDetailPagerActivity.getSupportFragmentManager(), profileDetailPagerActivity.myProfile, profileDetailPagerActivity.displayType);
                profileDetailPagerActivity.pagerAdapter = adapter;
                profileDetailPagerActivity.viewPager.setAdapter(adapter);
                profileDetailPagerActivity.pagerAdapter.profiles.addAll(profileList);
                // Depends on both earlier loads; null values left by their error callbacks are
                // passed on as they are.
                profileDetailPagerActivity.pagerAdapter.showNice = ProfileHelper.isVisible(profileDetailPagerActivity.myProfile, profileDetailPagerActivity.ageVerify);
                profileDetailPagerActivity.pagerAdapter.notifyDataSetChanged();
                // false jumps to the page without scroll animation.
                profileDetailPagerActivity.viewPager.setCurrentItem(profileDetailPagerActivity.position, false);
                profileDetailPagerActivity.refreshCurrentPage();
                // Show the swipe guide only once
                if (profileList.size() > 1 && AppPrefs2.getPreferences().getBoolean("is_show_profile_detail_guide_first", true)) {
                    profileDetailPagerActivity.binding.guideLayout.setVisibility(0);
                    profileDetailPagerActivity.binding.guideLayout.setOnClickListener(new GuideDismissListener(profileDetailPagerActivity));
                    AppPrefs2.getPreferences().edit().putBoolean("is_show_profile_detail_guide_first", false).apply();
                }
                return;
            }
            // Checking the tag first keeps a second dialog from opening if this runs again.
            if (profileDetailPagerActivity.getSupportFragmentManager().findFragmentByTag("REFER_POPULAR_EMPTY_DIALOG") == null) {
                TextDialogFragment.newInstanceWithButtonIndex(DialogId.REFER_POPULAR_MEMBER_ACTIVITY_LOADING_EMPTY, null, PartnerUtils.getStringRes(2131821684), PartnerUtils.getStringRes(2131820734), -2).show(profileDetailPagerActivity.getSupportFragmentManager(), "REFER_POPULAR_EMPTY_DIALOG");
            }
        }
    }
}
