package app.bestmatch;

import android.widget.ProgressBar;

import app.core.QueryHolder;
import app.network.ApiCallbacks;
import app.network.ApiError;

public final class LoadFinishedCallback implements ApiCallbacks.ErrorListener {
    public final ExchangeFragment fragment;

    public LoadFinishedCallback(final ExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(ApiError error) {
        ExchangeFragment fragment = this.fragment;
        // Nothing happens unless resumed. A finished load-more only resets loadingMore; an initial
        // load hides the progress, cards and scroll view.
        if (fragment.isResumed()) {
            if (!fragment.loadingMore) {
                ((ProgressBar)((QueryHolder)fragment.binding.loadingLayout).payload).setVisibility(8);
                fragment.hideCards();
                fragment.scrollView.setVisibility(8);
            }
            fragment.loadingMore = false;
        }
    }
}
