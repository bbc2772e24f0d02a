/*
 * Error listener for a My Page request: after the inherited ErrorCallback handling, it hides
 * profileSection (visibility 8 is View.GONE), but only while the activity is resumed, so a paused
 * screen is left untouched.
 */
package app.activity.callback;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;

public final class MyPageErrorCallback extends ErrorCallback {

    public final MyPageActivity myPageActivity;

    public MyPageErrorCallback(MyPageActivity myPageActivity, MyPageActivity baseActivity) {
        super(baseActivity);
        this.myPageActivity = myPageActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        super.onErrorResponse(apiError);
        MyPageActivity activity = this.myPageActivity;
        if (activity.isResumed) {
            activity.profileSection.setVisibility(8);
        }
    }
}
