/*
 * Refreshes the skip-user list and does nothing until recyclerView exists. When myProfile is
 * loaded, it sets up actionHandler once and updates the adapter's appeal-setting flag. It then
 * reloads the skip users whether or not myProfile is loaded.
 */
package app.handlers;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.NiceListFilter;
import app.common.ui.ProfileHelper;
import jp.co.weltalin.android.partnerofficial.activity.SkipUserListActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

public final class SkipUserListRefreshRunnable implements Runnable {

    public final SkipUserListActivity activity;

    public SkipUserListRefreshRunnable(SkipUserListActivity skipUserListActivity) {
        this.activity = skipUserListActivity;
    }

    @Override
    public final void run() {
        SkipUserListActivity skipUserListActivity = this.activity;
        RecyclerView recyclerView = skipUserListActivity.recyclerView;
        if (recyclerView == null) {
            return;
        }
        MyProfile myProfile = skipUserListActivity.myProfile;
        if (myProfile != null) {
            if (skipUserListActivity.actionHandler == null) {
                // Created only on the first run with a profile; later runs keep the existing
                // handler even if myProfile or ageVerify has changed.
                skipUserListActivity.actionHandler = new NiceListFilter(myProfile, skipUserListActivity.ageVerify);
            }
            // The flag is updated only when ageVerify is set and an adapter is attached; otherwise
            // it keeps its previous value.
            if (skipUserListActivity.ageVerify != null && recyclerView != null && recyclerView.getAdapter() != null) {
                boolean isVisible = ProfileHelper.isVisible(skipUserListActivity.myProfile, skipUserListActivity.ageVerify);
                skipUserListActivity.adapter.isAppealSettingEnabled = isVisible;
            }
        }
        // Runs even when myProfile is null, for example after SkipUserErrorCallback has cleared
        // it.
        skipUserListActivity.reloadSkipUsers();
    }
}
