package app.activity.callback;

import com.android.volley.VolleyError;

import app.callback.ErrorCallback;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;

/**
 * After the base error handling, a resumed screen shows a dash for the coin balance.
 */
public final class MyPageCoinErrorCallback extends ErrorCallback {
    public final MyPageActivity activity;

    public MyPageCoinErrorCallback(MyPageActivity activity, BaseActivity a) {
        super(a);
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        if (activity.isResumed) {
            MyPageActivity.showFirstCardStatus(activity, "―");
        }
    }
}
