/*
 * Handles a failed page load of the skip-user list. After the base ErrorCallback handling, and
 * only while this callback reports itself active, it shows the empty view if no page has loaded
 * yet. It then removes the progress row and clears the refreshing and loading flags.
 */
package app.handlers;

import android.view.View;

import app.callback.ErrorCallback;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.SkipUserListActivity;
import com.android.volley.VolleyError;

public final class SkipUserListFailureCallback extends ErrorCallback {
    public final SkipUserListActivity activity;

    public SkipUserListFailureCallback(SkipUserListActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        super.onErrorResponse(apiError);
        if (!this.isActive()) {
            return;
        }

        final SkipUserListActivity activity = this.activity;
        // The page offset only advances in the success callback, so a value of 1 means no rows
        // exist and the list area is hidden in favour of the empty text.
        if (activity.page == 1) {
            activity.swipeRefresh.setVisibility(View.GONE);
            activity.swipeRefresh.setRefreshing(false);
            activity.emptyText.setVisibility(View.VISIBLE);
        }
        activity.adapter.removeProgress();
        activity.swipeRefresh.setRefreshing(false);
        activity.errorCallback.loading = false;
    }
}
