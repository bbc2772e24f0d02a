/*
 * Runnable that restarts the nice list from page one. When the profile and age verification are
 * loaded, it uses them to set up the filter and the grid's select mode. It then clears the
 * adapter's ids, starts a new load and re-attaches the paging scroll listener.
 */
package app.activity.callback;

import jp.co.weltalin.android.partnerofficial.activity.menu.NiceListActivity;

import app.common.ui.NiceListFilter;
import app.common.ui.ProfileHelper;
import app.ui.adapter.ProfileGridAdapter;

public final class NiceListRefresher implements Runnable {

    public final NiceListActivity activity;

    public NiceListRefresher(NiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.recyclerView == null) {
            return;
        }
        if (activity.profile != null) {
            if (activity.profileActionHandler == null) {
                // Created once; an existing handler is kept even if the profile or age
                // verification has changed.
                activity.profileActionHandler = new NiceListFilter(activity.profile, activity.ageVerify);
            }
            if (activity.ageVerify != null && activity.recyclerView.getAdapter() != null) {
                ((ProfileGridAdapter) activity.recyclerView.getAdapter()).selectMode = ProfileHelper.isVisible(activity.profile, activity.ageVerify);
            }
        }
        // Reset before loadNiceList is called, so it runs with page 1 and the ended flag cleared.
        activity.isNiceListEnded = false;
        activity.page = 1;
        final ProfileGridAdapter adapter = activity.adapter;
        if (adapter.pids != null) {
            synchronized (adapter.lock) {
                adapter.pids.clear();
            }
            adapter.notifyDataSetChanged();
        }
        activity.loadNiceList();
        // re-register the paging scroll listener
        activity.recyclerView.removeOnScrollListener(activity.loadMoreListener);
        // Removing first means repeated refreshes never leave this listener registered twice.
        activity.recyclerView.addOnScrollListener(activity.loadMoreListener);
    }

}
