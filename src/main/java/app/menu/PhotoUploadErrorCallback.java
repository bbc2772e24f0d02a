/*
 * Handles a failed photo upload. The inherited ErrorCallback handling always runs first. Then,
 * only while the upload screen is resumed, the loading overlay that PhotoClickListener showed is
 * hidden.
 */
package app.menu;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPagePhotoUploadActivity;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;

public final class PhotoUploadErrorCallback extends ErrorCallback {

    public final MyPagePhotoUploadActivity activity;

    public PhotoUploadErrorCallback(MyPagePhotoUploadActivity activity, MyPagePhotoUploadActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        MyPagePhotoUploadActivity a = activity;
        boolean resumed = a.isResumed;
        if (!resumed) {
            return;
        }
        if (resumed) {
            a.loadingLayout.setVisibility(View.GONE);
        }
    }

}
