/*
 * Opens the profile detail pager for a tapped card. It logs the click, wraps the single profile in
 * a new list, and starts the detail screen for a result, passing that list and index 0 as
 * arguments.
 */
package app.bestmatch;

import android.os.Bundle;

import java.util.ArrayList;

import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.view.exchange.detail.CardNiceToMeView;

public final class NiceToMeCardListener implements CardNiceToMeView.UserActionListener {
   public final NiceToMeFragment fragment;

   public NiceToMeCardListener(final NiceToMeFragment fragment) {
      this.fragment = fragment;
   }

   public final void onProfileClicked(final Profile profile) {
      NiceToMeFragment fragment = this.fragment;
      fragment.logClick("show_prf");
      ArrayList<Profile> profileList = new ArrayList<>();
      profileList.add(profile);
      Bundle args = ProfileDetailPagerActivity.createArgumentsWithList(0, profileList);
      RoutingManager.startFragmentForResult(fragment, fragment.getActivity(), RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW, args);
   }
}
