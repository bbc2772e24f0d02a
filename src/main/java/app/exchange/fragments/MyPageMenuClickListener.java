/*
 * One click handler for four MyPageFragment menu entries, chosen by kind. Each logs a click name,
 * then routes: 0 opens coin history, 1 opens settings, 2 opens the nice screen, and any other kind
 * opens nice-add.
 */
package app.exchange.fragments;

import android.os.Bundle;
import android.view.View;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import app.setting.ProfileBaseActivity;

public final class MyPageMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final MyPageFragment owner;

    public MyPageMenuClickListener(MyPageFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        MyPageFragment myPageFragment = this.owner;
        switch (i) {
            case 0:
                myPageFragment.trackClick("coincnt");
                RoutingManager.start(myPageFragment.getContext(), RoutingManager.Key.COIN_HISTORY);
                return;
            case 1:
                myPageFragment.trackClick("setup");
                // Settings opens with the loaded profile converted to a Bundle. If the profile has
                // not loaded yet, it opens with a null bundle.
                MyProfile myProfile = myPageFragment.profile;
                Bundle profileToBundle = myProfile != null ? ProfileBaseActivity.profileToBundle(myProfile) : null;
                RoutingManager.startActivity(myPageFragment.getActivity(), RoutingManager.Key.SETTING, profileToBundle);
                return;
            case 2:
                myPageFragment.trackClick("nice");
                RoutingManager.start(myPageFragment.getActivity(), RoutingManager.Key.NICE);
                return;
            // Like case 0, this branch passes getContext() to the router, while cases 1 and 2 pass
            // getActivity().
            default:
                myPageFragment.trackClick("nicecnt");
                RoutingManager.start(myPageFragment.getContext(), RoutingManager.Key.NICE_ADD);
                return;
        }
    }
}
