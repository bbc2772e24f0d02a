/*
 * Click handler on a ProfileDetailFragment with three behaviours chosen by the action code. 0
 * opens the group list for the shown profile, 1 opens the yellow-card help page, and any other
 * code toggles favourite. The favourite branch logs based on profileViewModel's state, then acts
 * on the view model reached through profileObserver.
 */
package app.bestmatch;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.profile.detail.ProfileDetailViewModel;

import jp.co.weltalin.android.partnerofficial.activity.group.GroupListActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.profile.ProfileDetailViewState;

public final class ProfileDetailClickListener implements View.OnClickListener
{
    public final int action;
    public final ProfileDetailFragment fragment;
    
    public ProfileDetailClickListener(final ProfileDetailFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        final ProfileDetailFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                final int defaultFlag = ProfileDetailFragment.DEFAULT_FLAG;
                fragment.sendClickLog("grplist", "grp_all", "0");
                final Profile profile = fragment.profile;
                // Without a loaded profile the click is still logged, but nothing opens.
                if (profile != null) {
                    final String pid = profile.getPid();
                    final Bundle bundle = new Bundle();
                    // The group list is asked for by ppid, using the profile's pid as the value.
                    bundle.putString("bundle_key_type", "ppid");
                    bundle.putString("bundle_key_ppid", pid);
                    RoutingManager.startActivity(fragment.getContext(), RoutingManager.Key.GROUP_LIST, bundle);
                }
                return;
            }
            case 1: {
                final int defaultFlag = ProfileDetailFragment.DEFAULT_FLAG;
                fragment.sendClickLog("yellowcard");
                RoutingManager.start(fragment.getContext(), RoutingManager.Key.HELP_YELLOW_CARD);
                return;
            }
            default: {
                final ProfileDetailViewState profileDetailViewState = (ProfileDetailViewState)fragment.profileViewModel.viewState.getValue();
                // Only an Idle state has a favourite flag. On logs dfav_btn, Off logs fav_btn, and
                // any other state logs nothing.
                if (profileDetailViewState instanceof ProfileDetailViewState.Idle) {
                    final ProfileDetailViewState.FavoriteState favoriteState = ((ProfileDetailViewState.Idle)profileDetailViewState).getFavoriteState();
                    if (favoriteState == ProfileDetailViewState.FavoriteState.On) {
                        fragment.sendClickLog("rprfphoto", "dfav_btn", "0");
                    }
                    else if (favoriteState == ProfileDetailViewState.FavoriteState.Off) {
                        fragment.sendClickLog("rprfphoto", "fav_btn", "0");
                    }
                }
                final ProfileDetailViewModel viewModel = fragment.profileObserver.viewModel;
                final MutableLiveData<ProfileDetailViewState> mutableState = viewModel.mutableState;
                final ProfileDetailViewState profileDetailViewState2 = mutableState.getValue();
                // The state moves to Favorite before favorite() runs. A second tap while the state
                // is no longer Idle does nothing until the view model leaves Favorite. The Idle
                // state the tap started from is passed on to the view model.
                if (profileDetailViewState2 instanceof ProfileDetailViewState.Idle) {
                    mutableState.setValue(ProfileDetailViewState.Favorite.INSTANCE);
                    viewModel.favorite(profileDetailViewState2);
                }
                return;
            }
        }
    }
}
