package app.feed;

import androidx.fragment.app.Fragment;

import callbacks.ErrorCallback;

import network.ApiError;

public final class ProfileClearCallback extends ErrorCallback {

    public final BaseTagTimelineFragment timelineFragment;

    public ProfileClearCallback(BaseTagTimelineFragment timelineFragment, Fragment fragment) {
        super(fragment);
        this.timelineFragment = timelineFragment;
    }

    @Override
    public final void onError(ApiError error) {
        super.onError(error);
        if (!this.isAvailable()) {
            return;
        }

        BaseTagTimelineFragment fragment = this.timelineFragment;
        // A failed profile load drops the cached profile, so later empty-state checks see null.
        fragment.myProfile = null;
    }
}
