/*
 * Error listener for a GroupDetailFragment's load-more request. After the base handling, and only
 * while isActive() holds, it ends loading, removes the progress row and detaches the scroll
 * listener so no more pages are requested. It then tells the optional LoadCallback that loading
 * finished.
 */
package app.bestmatch;

import androidx.fragment.app.Fragment;

import app.callback.ErrorCallback;

import com.android.volley.VolleyError;

public final class OwnerFragmentCallback extends ErrorCallback
{
    public final GroupDetailFragment groupDetailFragment;

    public OwnerFragmentCallback(final GroupDetailFragment groupDetailFragment, final Fragment fragment) {
        super(fragment);
        this.groupDetailFragment = groupDetailFragment;
    }
    
    @Override
    public final void onErrorResponse(final VolleyError apiError) {
        super.onErrorResponse(apiError);
        if (!this.isActive()) {
            return;
        }
        final GroupDetailFragment groupDetailFragment = this.groupDetailFragment;
        groupDetailFragment.loading = false;
        groupDetailFragment.adapter.removeProgress();
        groupDetailFragment.recyclerView.removeOnScrollListener(groupDetailFragment.loadMoreListener);
        final GroupDetailFragment.LoadCallback callback = groupDetailFragment.callback;
        if (callback != null) {
            callback.onLoadFinished();
        }
    }
}
