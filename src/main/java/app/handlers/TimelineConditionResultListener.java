/*
 * Closes the timeline condition screen once a profile arrives. While the activity is resumed, it
 * hides the loading view and puts the profile in a result intent under "my_profile". It returns
 * that intent with RESULT_OK (-1) and finishes. A response that arrives while the activity is not
 * resumed is ignored.
 */
package app.handlers;

import android.content.Intent;

import com.android.volley.Response;

import jp.co.weltalin.android.partnerofficial.activity.TimelineConditionActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

public final class TimelineConditionResultListener implements Response.Listener {

    public final TimelineConditionActivity activity;

    public TimelineConditionResultListener(TimelineConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        MyProfile myProfile = (MyProfile) obj;
        TimelineConditionActivity activity = this.activity;
        if (activity.isResumed) {
            TimelineConditionActivity.hideLoading(activity);
            Intent intent = new Intent();
            intent.putExtra("my_profile", myProfile);
            activity.setResult(-1, intent);
            activity.finish();
        }
    }
}
