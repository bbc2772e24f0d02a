/*
 * Handles an empty (Void) success response for My Page. Only while the activity is resumed, it
 * reloads the profile through MyPageActivity.fetchProfile and then shows a toast whose text comes
 * from a string resource.
 */
package app.activity.callback;

import adid.ToastUtils;
import androidx.activity.PartnerUtils;
import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;

public final class MyPageSuccessCallback implements Response.Listener {

    public final MyPageActivity myPageActivity;

    public MyPageSuccessCallback(MyPageActivity myPageActivity) {
        this.myPageActivity = myPageActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        Void result = (Void) obj;
        MyPageActivity activity = this.myPageActivity;
        if (activity.isResumed) {
            MyPageActivity.fetchProfile(activity);
            ToastUtils.show(0, PartnerUtils.getStringRes(2131821429));
        }
    }
}
