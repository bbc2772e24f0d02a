/*
 * Handles a failed photo upload. The base ErrorCallback handling runs first, then the spinner is
 * hidden if the activity is resumed. The same activity is passed both as the base activity and as
 * the screen whose spinner is controlled.
 */
package app.menu;

import android.view.View;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMainPhotoUploadActivity;

public final class MainPhotoUploadErrorHandler extends ErrorCallback {

    public final MyPageMainPhotoUploadActivity activity;

    public MainPhotoUploadErrorHandler(MyPageMainPhotoUploadActivity activity, MyPageMainPhotoUploadActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        MyPageMainPhotoUploadActivity activity = this.activity;
        if (!activity.isResumed) {
            return;
        }
        int i = MyPageMainPhotoUploadActivity.NONE;
        if (activity.isResumed) {
            activity.progressLayout.setVisibility(View.GONE);
        }
    }
}
