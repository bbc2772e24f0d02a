/*
 * Error callback used by GroupListFragment. After the base ErrorCallback handling, and only while
 * isActive() reports true, it drops the fragment's cached myProfile and calls updateProfileFilter
 * so the filter reflects that no profile is loaded.
 */
package app.exchange.fragments;

import androidx.fragment.app.Fragment;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;

public final class GroupListObserver extends ErrorCallback {
    public final GroupListFragment owner;

    public GroupListObserver(GroupListFragment ownerVar, Fragment fragment) {
        super(fragment);
        this.owner = ownerVar;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        super.onErrorResponse(apiError);
        if (isActive()) {
            GroupListFragment groupListFragment = this.owner;
            groupListFragment.myProfile = null;
            groupListFragment.updateProfileFilter();
        }
    }
}
