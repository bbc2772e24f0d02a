package app.feed;

import androidx.fragment.app.Fragment;

import app.api.callback.ErrorCallback;
import app.network.ApiError;

/**
 * On failure the profile is cleared. The token is still released, so the page view is sent without
 * a click target.
 */
public final class ProfileRefreshErrorCallback extends ErrorCallback {

    public final TimelineFragment fragment;

    public ProfileRefreshErrorCallback(TimelineFragment fragment, Fragment f) {
        super(f);
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiError apiError) {
        super.onError(apiError);
        if (!isFragmentAlive()) {
            return;
        }
        fragment.profile = null;
        if (fragment.eventBus != null && fragment.profileUpdateSubscription != null) {
            fragment.eventBus.release(fragment.profileUpdateSubscription);
        }
    }
}
