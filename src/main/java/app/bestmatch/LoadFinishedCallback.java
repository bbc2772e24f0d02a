/*
 * Handles a failed request for NiceToMeFragment. If the fragment is resumed and the failure
 * happened on the first load, it hides the spinner, the cards and the scroll view.
 */
package app.bestmatch;

import android.widget.ProgressBar;

import app.core.QueryHolder;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LoadFinishedCallback implements Response.ErrorListener {
    public final NiceToMeFragment fragment;

    public LoadFinishedCallback(final NiceToMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NiceToMeFragment fragment = this.fragment;
        if (fragment.isResumed()) {
            // A failure while loading more leaves the cards already shown in place; loadingMore is
            // cleared in both cases.
            if (!fragment.loadingMore) {
                ((ProgressBar) fragment.binding.loadingLayout.payload).setVisibility(8);
                fragment.hideCards();
                fragment.scrollView.setVisibility(8);
            }
            fragment.loadingMore = false;
        }
    }
}
