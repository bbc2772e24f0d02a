/*
 * Closes the description edit screen when a network request fails. An error that arrives after the
 * screen has left the resumed state is ignored, so an inactive activity is not finished.
 */
package app.menu;

import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMyDescEditActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class FinishOnErrorCallback implements Response.ErrorListener {

    public final MyPageMyDescEditActivity activity;

    public FinishOnErrorCallback(MyPageMyDescEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        MyPageMyDescEditActivity a = activity;
        if (!a.isResumed) {
            return;
        }
        a.finish();
    }

}
