/*
 * Handles clicks for two GroupTopFragment controls, chosen by kind. Kind 0 is attached to the
 * search layout: it logs "wdsrch" and opens the group search result screen. Every other kind is
 * attached to the my-group button and opens the group list with type "my".
 */
package app.exchange.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import jp.co.weltalin.android.partnerofficial.activity.group.GroupListActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public final class GroupActionClickListener implements View.OnClickListener {
    public final int kind;
    public final GroupTopFragment owner;

    public GroupActionClickListener(GroupTopFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        GroupTopFragment groupTopFragment = this.owner;
        switch (i) {
            case 0:
                groupTopFragment.trackClick("wdsrch");
                RoutingManager.start(groupTopFragment.getActivity(), RoutingManager.Key.GROUP_SEARCH_RESULT);
                return;
            // Unlike case 0, this branch sends no click tracking.
            default:
                FragmentActivity activity = groupTopFragment.getActivity();
                RoutingManager.Key key = RoutingManager.Key.GROUP_LIST;
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_type", "my");
                RoutingManager.startActivity(activity, key, bundle);
                return;
        }
    }
}
