/*
 * Error side of the tag filter screen's profile request: ErrorCallback handles the error first,
 * then, only while isActive() returns true, the stored profile is cleared and the filter icon
 * redrawn without profile data.
 */
package app.timeline.tagui;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagFilterActivity;

import com.android.volley.VolleyError;
import app.callback.ErrorCallback;

public final class TagFilterTask extends ErrorCallback {

    public final TimelineTagFilterActivity activity;

    public TagFilterTask(TimelineTagFilterActivity timelineTagFilterActivity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = timelineTagFilterActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        // Base handling runs even when the screen is inactive; only the screen update below is
        // skipped.
        super.onErrorResponse(apiError);
        if (!isActive()) {
            return;
        }
        TimelineTagFilterActivity timelineTagFilterActivity = this.activity;
        timelineTagFilterActivity.profile = null;
        timelineTagFilterActivity.refreshFilterIcon();
    }
}
