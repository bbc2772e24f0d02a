package app.activity.callback;

import java.util.ArrayList;

import app.api.request.FavoriteRequest;
import app.common.ui.ProfileHelper;
import app.ui.adapter.FavoriteAdapter;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.FavoriteActivity;

/**
 * Runs once the own profile and the age verification have both been answered: sets up the
 * favorite list and loads its first page.
 */
public final class EmptyListener implements Runnable {

    public final FavoriteActivity activity;

    public EmptyListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FavoriteActivity activity = this.activity;
        if (activity.recyclerView == null) {
            return;
        }
        // The nice button shows only when the profile and age verification allow it.
        boolean showNiceButton = activity.myProfile != null && activity.ageVerify != null
                && ProfileHelper.isVisible(activity.myProfile, activity.ageVerify);
        activity.adapter = new FavoriteAdapter(activity, showNiceButton, new ArrayList(), activity);
        activity.recyclerView.setAdapter(activity.adapter);
        activity.repository = new FavoriteRequest(BaseActivity.REQUEST_CODE);
        activity.nextIndex = 1;
        activity.lastPage = false;
        activity.scrollListener.loading = true;
        activity.adapter.addProgress();
        activity.repository.fetchFavorites(activity.nextIndex, activity.errorCallback, activity.favoriteCallback);
    }
}
