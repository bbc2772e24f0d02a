/*
 * Turns two kinds of LiveData values into updates on a GroupTopFragment, chosen by kind. In
 * GroupTopFragment, kind 0 observes getGroupsSearchState, which onResume fills with
 * recommended-sorted groups, and renders them into the recommended section. Kind 1 observes
 * getBannerState and shows or hides the banner carousel.
 */
package app.exchange.fragments;

import androidx.lifecycle.Observer;

import jp.co.weltalin.android.partnerofficial.entity.BannerPosition;
import app.grouptab.GroupTabViewModel;

public final class BannerObserver implements Observer {
    public final int kind;
    public final GroupTopFragment owner;

    public BannerObserver(GroupTopFragment ownerVar, int i) {
        this.kind = i;
        this.owner = ownerVar;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        GroupTopFragment groupTopFragment = this.owner;
        // The kind fixes the cast. Case 0 expects a GroupsState and every other kind expects a
        // BannerState, so an observer attached to the wrong LiveData fails with a
        // ClassCastException.
        switch (i) {
            case 0:
                GroupTabViewModel.GroupsState groupsState = (GroupTabViewModel.GroupsState) obj;
                int i2 = GroupTopFragment.defaultFlag;
                groupTopFragment.getClass();
                // Idle data goes through showGroups, which also releases recommendedTask. An error
                // releases the same token directly, so a failed load still lets the tracker empty.
                // Any other state changes nothing.
                if (groupsState instanceof GroupTabViewModel.GroupsState.Idle) {
                    groupTopFragment.showGroups(((GroupTabViewModel.GroupsState.Idle) groupsState).getGroups(), groupTopFragment.recommendedLayout);
                    return;
                } else if (groupsState instanceof GroupTabViewModel.GroupsState.GroupsStateError) {
                    groupTopFragment.completionTracker.release(groupTopFragment.recommendedTask);
                    return;
                } else {
                    return;
                }
            default:
                GroupTabViewModel.BannerState bannerState = (GroupTabViewModel.BannerState) obj;
                int i3 = GroupTopFragment.defaultFlag;
                groupTopFragment.getClass();
                BannerPosition bannerPosition = bannerState instanceof GroupTabViewModel.BannerState.Idle ? ((GroupTabViewModel.BannerState.Idle) bannerState).getBanner() : null;
                // The banner is hidden (8 is View.GONE) for a non-Idle state, a null position, a
                // null list or an empty list. It is shown (0 is View.VISIBLE) and bound only when
                // at least one banner exists.
                if (bannerPosition == null || bannerPosition.getBanners() == null || bannerPosition.getBanners().isEmpty()) {
                    groupTopFragment.bannerView.setVisibility(8);
                    return;
                } else {
                    groupTopFragment.bannerView.setVisibility(0);
                    groupTopFragment.bannerView.bindBanners(bannerPosition, true);
                    return;
                }
        }
    }
}
