/*
 * Handles a failed request on the timeline condition screen. After the base error callback runs,
 * and only while the activity is resumed, it hides the loading view and clears the activity's
 * myProfile. Later code on that screen then finds no loaded profile.
 */
package app.handlers;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.TimelineConditionActivity;

public final class TimelineConditionFailureListener extends ErrorCallback {

    public final TimelineConditionActivity activity;

    public TimelineConditionFailureListener(TimelineConditionActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        TimelineConditionActivity activity = this.activity;
        if (activity.isResumed) {
            TimelineConditionActivity.hideLoading(activity);
            activity.myProfile = null;
        }
    }
}
