/*
 * Volley success listener for the timeline condition screen: it stores the received profile on the
 * activity and fills in the age range text and the partner condition text built from that profile.
 */
package app.handlers;

import jp.co.weltalin.android.partnerofficial.activity.TimelineConditionActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import app.tracking.AppUtils;
import com.android.volley.Response;

public final class TimelineProfileCallback implements Response.Listener {

    public final TimelineConditionActivity activity;

    public TimelineProfileCallback(TimelineConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        // The cast throws ClassCastException if the response is anything other than a MyProfile.
        MyProfile profile = (MyProfile) o;
        var host = this.activity;
        // When the activity is not resumed, the response is dropped: hideLoading is not called and
        // myProfile keeps its old value.
        if (host.isResumed) {
            TimelineConditionActivity.hideLoading(host);
            host.myProfile = profile;
            // A null profile is still stored, but both text views keep their previous contents.
            if (host.myProfile != null) {
                // 年齢
                host.binding.ageText.setText(
                    AppUtils.formatRange(
                        host.myProfile.getRMinAgeTimelineFilter(),
                        host.myProfile.getRMaxAgeTimelineFilter()
                    )
                );

                // 相手の条件
                host.binding.conditionText.setText(TimelineConditionActivity.buildFilterText(host.myProfile));
            }
        }
    }
}
