/*
 * Error listener for the profile load: after the base handling, and only if still active, it
 * clears the timeline's myProfile, so the next ProfileUpdateCallback compares against null.
 */
package app.feed;

import androidx.fragment.app.Fragment;

import app.callback.ErrorCallback;

import com.android.volley.VolleyError;

public final class ProfileClearCallback extends ErrorCallback {

    public final BaseTagTimelineFragment timelineFragment;

    public ProfileClearCallback(BaseTagTimelineFragment timelineFragment, Fragment fragment) {
        super(fragment);
        this.timelineFragment = timelineFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        if (!this.isActive()) {
            return;
        }

        BaseTagTimelineFragment fragment = this.timelineFragment;
        fragment.myProfile = null;
    }
}
