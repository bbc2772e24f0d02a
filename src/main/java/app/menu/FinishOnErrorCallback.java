package app.menu;

import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMyDescEditActivity;

import app.network.ApiCallbacks;
import app.network.ApiError;

/**
 * Closes the description editor on any API error, but only while it is resumed.
 */
public final class FinishOnErrorCallback implements ApiCallbacks.ErrorListener {

    public final MyPageMyDescEditActivity activity;

    public FinishOnErrorCallback(MyPageMyDescEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        MyPageMyDescEditActivity a = activity;
        if (!a.resumed) {
            return;
        }
        a.finish();
    }

}
