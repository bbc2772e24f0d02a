package app.bestmatch;

import androidx.fragment.app.Fragment;

import app.callback.ErrorCallback;

import com.android.volley.VolleyError;

/**
 * Error side of a group member page request: after the base handling it undoes what loadNextPage
 * set up, so the next scroll can load again.
 */
public final class ProfileListCallback extends ErrorCallback {

    public final GroupDetailFragment groupDetailFragment;

    public ProfileListCallback(GroupDetailFragment groupDetailFragment, Fragment fragment) {
        super(fragment);
        this.groupDetailFragment = groupDetailFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        GroupDetailFragment fragment = this.groupDetailFragment;
        if (!fragment.isResumed()) {
            return;
        }
        fragment.loading = false;
        fragment.adapter.removeProgress();
        fragment.loadMoreListener.loading = false;
    }
}
