/*
 * Handles a failed request on the timeline condition screen. The base error callback handles the
 * error first. The loading view is then hidden if the activity is still resumed, and the stored
 * profile is left as it is.
 */
package app.handlers;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;

import jp.co.weltalin.android.partnerofficial.activity.TimelineConditionActivity;

public final class TimelineConditionCompleteListener extends ErrorCallback {

    public final TimelineConditionActivity activity;

    public TimelineConditionCompleteListener(TimelineConditionActivity activity, TimelineConditionActivity timelineConditionActivity) {
        super(timelineConditionActivity);
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        TimelineConditionActivity activity = this.activity;
        if (activity.isResumed) {
            TimelineConditionActivity.hideLoading(activity);
        }
    }
}
