package app.feed;

import app.network.ApiCallbacks;
import app.network.ApiError;

/**
 * A failed banner request does not block the timeline. Posts still load if the fragment is
 * resumed.
 */
public final class RetryErrorCallback implements ApiCallbacks.ErrorListener {

    public final TimelineFragment fragment;

    public RetryErrorCallback(TimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiError apiError) {
        if (!this.fragment.isResumed()) {
            return;
        }
        // load the posts without a banner
        this.fragment.loadPosts();
    }
}
