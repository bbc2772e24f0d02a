package app.bestmatch;

import app.network.ApiCallbacks;
import app.network.ApiError;

/**
 * Even after an error, re-checks whether more cards are needed, but only while the fragment is
 * resumed.
 */
public final class LoadMoreErrorCallback implements ApiCallbacks.ErrorListener {
    public final NiceToMeFragment fragment;

    public LoadMoreErrorCallback(NiceToMeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * onErrorResponse
     */
    @Override
    public final void onErrorResponse(ApiError error) {
        NiceToMeFragment f = fragment;
        if (!f.isResumed()) {
            return;
        }
        NiceToMeFragment.loadMoreIfNeeded(f);
    }
}
