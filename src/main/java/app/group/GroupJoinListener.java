package app.group;

import android.view.View;

import com.android.volley.Response;

import jp.co.weltalin.android.partnerofficial.activity.group.GroupDetailActivity;

/**
 * The join request succeeded: the group is marked joined and the leave button replaces the join
 * button. Only a resumed screen is updated.
 */
public final class GroupJoinListener implements Response.Listener {

    public final GroupDetailActivity activity;

    public GroupJoinListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        GroupDetailActivity activity = this.activity;
        if (!activity.isResumed) {
            return;
        }
        activity.progressContainer.setVisibility(View.GONE);
        if (activity.group != null) {
            activity.group.setJoin(true);
        }
        activity.updateJoinButtons(true);
    }
}
