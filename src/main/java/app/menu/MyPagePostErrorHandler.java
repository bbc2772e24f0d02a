/*
 * Handles a failed request for the post screen. After the base ErrorCallback handling, it hides
 * the footer when the activity is resumed, which is the same end state MyPagePostCountCallback
 * reaches on success.
 */
package app.menu;

import android.view.View;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPagePostActivity;

public final class MyPagePostErrorHandler extends ErrorCallback {

    public final MyPagePostActivity activity;

    public MyPagePostErrorHandler(MyPagePostActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        MyPagePostActivity activity = this.activity;
        if (activity.isResumed) {
            activity.footerLayout.setVisibility(View.GONE);
        }
    }
}
