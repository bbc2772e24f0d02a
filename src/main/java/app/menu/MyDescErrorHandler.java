/*
 * Handles a failed request on the self-description editor, after the base ErrorCallback handling.
 * It clears the activity's profile whether or not the activity is resumed, and hides the spinner
 * only when it is.
 */
package app.menu;

import android.view.View;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMyDescEditActivity;

public final class MyDescErrorHandler extends ErrorCallback {

    public final MyPageMyDescEditActivity activity;

    public MyDescErrorHandler(MyPageMyDescEditActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        MyPageMyDescEditActivity activity = this.activity;
        // Cleared before the resume check, so a paused activity loses its profile too.
        activity.profile = null;
        if (!activity.isResumed) {
            return;
        }
        activity.progressLayout.setVisibility(View.GONE);
    }
}
