package app.activity.callback;

import com.android.volley.VolleyError;

import app.callback.ErrorCallback;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;

/**
 * After the base error handling, releases the list token the reward request held.
 */
public final class MyPageRewardErrorCallback extends ErrorCallback {
    public final MyPageActivity activity;

    public MyPageRewardErrorCallback(MyPageActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        activity.listDispatcher.release(activity.listEmptyListener);
    }
}
