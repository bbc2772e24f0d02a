/*
 * Click handler for one GroupListAdapter row that passes the position and group captured at bind
 * time to the adapter's listener, and does nothing when that listener is null.
 */
package partner.ui;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.entity.Group;

public final class GroupClickListener implements View.OnClickListener {

    public final GroupListAdapter adapter;
    public final int position;
    public final Group group;

    public GroupClickListener(GroupListAdapter adapter, int position, Group group) {
        this.adapter = adapter;
        this.position = position;
        this.group = group;
    }

    @Override
    public final void onClick(final View view) {
        if (adapter.listener != null) {
            adapter.listener.onGroupClick(position, group);
        }
    }
}
