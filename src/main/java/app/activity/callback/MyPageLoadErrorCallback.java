package app.activity.callback;

import com.android.volley.VolleyError;

import app.callback.ErrorCallback;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;

/**
 * After the base error handling, releases the profile's reward token so the status cards still
 * update, and stops the refresh indicator.
 */
public final class MyPageLoadErrorCallback extends ErrorCallback {
    public final MyPageActivity activity;

    public MyPageLoadErrorCallback(MyPageActivity activity, BaseActivity a) {
        super(a);
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        activity.rewardDispatcher.release(activity.rewardListenerA);
        if (activity.isResumed) {
            activity.swipeRefresh.setRefreshing(false);
        }
    }
}
