package app.group;

import android.view.View;

import com.android.volley.Response;

import jp.co.weltalin.android.partnerofficial.activity.group.GroupDetailActivity;

/**
 * The leave request succeeded: the group is marked not joined and the join button replaces the
 * leave button. Only a resumed screen is updated.
 */
public final class LeaveGroupCallback implements Response.Listener {

    public final GroupDetailActivity activity;

    public LeaveGroupCallback(GroupDetailActivity activity) {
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
            activity.group.setJoin(false);
        }
        activity.updateJoinButtons(false);
    }
}
