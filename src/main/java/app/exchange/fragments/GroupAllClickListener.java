/*
 * Handles the "all" link of one group section. It logs a "grp_all" click under the section's
 * tracking name, then opens the group list filtered by the type given at construction.
 * GroupTopFragment passes "popular", "recommended" or "new".
 */
package app.exchange.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import jp.co.weltalin.android.partnerofficial.activity.group.GroupListActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public final class GroupAllClickListener implements View.OnClickListener {
    public final GroupTopFragment owner;
    public final ViewGroup group;
    public final String type;

    public GroupAllClickListener(GroupTopFragment ownerVar, ViewGroup viewGroup, String str) {
        this.owner = ownerVar;
        this.group = viewGroup;
        this.type = str;
    }

    @Override
    public final void onClick(View view) {
        int id = this.group.getId();
        GroupTopFragment groupTopFragment = this.owner;
        String groupType = GroupTopFragment.groupTypeFor(groupTopFragment, id);
        // groupTypeFor returns null for a layout id it does not know. In that case only the
        // tracking is skipped, and navigation still happens.
        if (groupType != null) {
            groupTopFragment.trackClick(groupType, "grp_all", "0");
        }
        int i = GroupListActivity.initialValue;
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_type", this.type);
        RoutingManager.startActivity(groupTopFragment.getActivity(), RoutingManager.Key.GROUP_LIST, bundle);
    }
}
