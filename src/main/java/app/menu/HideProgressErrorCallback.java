/*
 * Handles a failed request on the description edit screen. The inherited ErrorCallback handling
 * runs first. The progress overlay is then hidden whether or not the screen is resumed, so it does
 * not stay visible after the failure.
 */
package app.menu;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMyDescEditActivity;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;

public final class HideProgressErrorCallback extends ErrorCallback {

    public final MyPageMyDescEditActivity activity;

    public HideProgressErrorCallback(MyPageMyDescEditActivity activity, MyPageMyDescEditActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        activity.progressLayout.setVisibility(View.GONE);
    }

}
