/*
 * Failure handler for a My Page refresh: after the base error handling, if the screen is resumed,
 * it rebinds the classification view with the profile the activity already holds, so the view
 * keeps showing the last known data.
 */
package app.activity.callback;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;

import app.callback.ErrorCallback;

import com.android.volley.VolleyError;

public final class MyPageRefreshErrorCallback extends ErrorCallback {

    public final MyPageActivity activity;

    public MyPageRefreshErrorCallback(MyPageActivity activity, BaseActivity a) {
        super(a);
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        if (!activity.isResumed) {
            return;
        }
        activity.classificationView.bindProfile(activity.myProfile, activity);
    }
}
