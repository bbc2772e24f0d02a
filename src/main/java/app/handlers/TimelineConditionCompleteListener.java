package app.handlers;

import app.callback.ErrorCallback;
import app.network.ApiError;

import jp.co.weltalin.android.partnerofficial.activity.TimelineConditionActivity;

/**
 * Error handler for the timeline condition request. Unlike TimelineConditionFailureListener, it
 * leaves myProfile untouched.
 */
public final class TimelineConditionCompleteListener extends ErrorCallback {

    public final TimelineConditionActivity activity;

    public TimelineConditionCompleteListener(TimelineConditionActivity activity, TimelineConditionActivity timelineConditionActivity) {
        super(timelineConditionActivity);
        this.activity = activity;
    }

    @Override
    public final void onError(ApiError error) {
        super.onError(error);
        TimelineConditionActivity activity = this.activity;
        // The loader is hidden only while the screen is resumed.
        if (activity.isResumed) {
            TimelineConditionActivity.hideLoading(activity);
        }
    }
}
