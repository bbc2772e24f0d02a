package app.activity.callback;

import com.android.volley.VolleyError;

import app.callback.ErrorCallback;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;

/**
 * After the base error handling, a resumed screen shows a dash for the remaining like count.
 */
public final class MyPageNiceErrorCallback extends ErrorCallback {
    public final MyPageActivity activity;

    public MyPageNiceErrorCallback(MyPageActivity activity, BaseActivity a) {
        super(a);
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        if (activity.isResumed) {
            MyPageActivity.showSecondCardStatus(activity, "―");
        }
    }
}
