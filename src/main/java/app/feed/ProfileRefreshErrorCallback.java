/*
 * Error listener for the profile refresh sent on each onResume. After the base error handling, an
 * active host has its cached profile cleared, so the page-view logger adds no click target. Its
 * profile-update token is also released, as on success.
 */
package app.feed;

import androidx.fragment.app.Fragment;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;

public final class ProfileRefreshErrorCallback extends ErrorCallback {

    public final TimelineFragment fragment;

    public ProfileRefreshErrorCallback(TimelineFragment fragment, Fragment f) {
        super(f);
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError apiError) {
        super.onErrorResponse(apiError);
        if (!isActive()) {
            return;
        }
        fragment.profile = null;
        if (fragment.eventBus != null && fragment.profileUpdateSubscription != null) {
            fragment.eventBus.release(fragment.profileUpdateSubscription);
        }
    }
}
