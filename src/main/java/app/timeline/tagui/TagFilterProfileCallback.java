/*
 * Receives a MyProfile for the timeline tag filter screen; while that screen is resumed, it stores
 * the profile and redraws the filter icon, and a response arriving after the screen pauses is
 * dropped.
 */
package app.timeline.tagui;

import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagFilterActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

public final class TagFilterProfileCallback implements Response.Listener {

    public final TimelineTagFilterActivity activity;

    public TagFilterProfileCallback(TimelineTagFilterActivity timelineTagFilterActivity) {
        this.activity = timelineTagFilterActivity;
    }

    @Override
    public final void onResponse(Object result) {
        MyProfile myProfile = (MyProfile) result;
        TimelineTagFilterActivity timelineTagFilterActivity = this.activity;
        // Only a resumed screen is updated, so views of a paused screen are left alone.
        if (timelineTagFilterActivity.isResumed) {
            timelineTagFilterActivity.profile = myProfile;
            timelineTagFilterActivity.refreshFilterIcon();
        }
    }
}
