/*
 * Handles a click on one of two group actions, chosen by the type fixed at construction. Type 0
 * logs the create-group click and routes to group creation. Any other value logs a search click
 * and opens the group search result screen with a flag asking it to start the voice screen.
 */
package app.exchange.fragments;

import android.os.Bundle;
import android.view.View;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final GroupTopFragment fragment;

    public ActionClickListener(GroupTopFragment groupTopFragment, int type) {
        this.type = type;
        this.fragment = groupTopFragment;
    }

    @Override
    public final void onClick(View v) {
        int type = this.type;
        GroupTopFragment groupTopFragment = this.fragment;

        switch (type) {
            case 0: // create a group
                groupTopFragment.trackClick("creategrp_btn");
                RoutingManager.start(groupTopFragment.getActivity(), RoutingManager.Key.GROUP_CREATE);
                break;

            // Every type other than 0 lands here, so a new action type needs its own case or it
            // opens the voice search.
            default: // open the group search with voice input
                groupTopFragment.trackClick("wdsrch");
                Bundle bundle = new Bundle();
                bundle.putBoolean("start_voicescreen", true);
                RoutingManager.startActivity(groupTopFragment.getActivity(), RoutingManager.Key.GROUP_SEARCH_RESULT, bundle);
                break;
        }
    }

}
