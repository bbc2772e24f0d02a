/*
 * Runnable that reloads the profile search list from scratch. It updates the adapter's
 * rating-count flag, resets paging, empties the adapter's items under its lock, notifies the list
 * and asks the activity to load profiles again.
 */
package app.search.callbacks;

import jp.co.weltalin.android.partnerofficial.activity.search.ProfileSearchListActivity;

import o8.ProfileListAdapter;
import app.common.ui.ProfileHelper;

public final class ProfileSearchRefreshTask implements Runnable {
    private final ProfileSearchListActivity activity;

    public ProfileSearchRefreshTask(ProfileSearchListActivity target) {
        this.activity = target;
    }

    @Override
    public void run() {
        ProfileListAdapter adapter = activity.adapter;
        // With no adapter there is nothing to reset, so the task exits.
        if (adapter == null) {
            return;
        }
        // When either value is null, the earlier showRatingCount value is kept.
        if (activity.profile != null && activity.ageVerify != null) {
            adapter.showRatingCount = ProfileHelper.isVisible(activity.profile, activity.ageVerify);
        }
        // Restart the list from the first page
        activity.page = 1;
        ProfileListAdapter listAdapter = activity.adapter;
        synchronized (listAdapter.lock) {
            listAdapter.items.clear();
        }
        listAdapter.notifyDataSetChanged();
        activity.loadProfiles();
    }
}
