/*
 * One click listener serves two controls of the photo upload screen, told apart by the action code
 * given at construction. Action 0 shows the loading overlay and uploads the activity's photoFile
 * under the type "profile". The result goes to PhotoUploadCallback, and an error goes to
 * PhotoUploadErrorCallback, which hides the overlay again. Any other action code starts home
 * routing.
 */
package app.menu;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPagePhotoUploadActivity;

import app.api.request.PhotoUploader;
import app.callback.ErrorCallback;

public final class PhotoClickListener implements View.OnClickListener {

    public final MyPagePhotoUploadActivity activity;

    public PhotoClickListener(MyPagePhotoUploadActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    public final int action;
    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                MyPagePhotoUploadActivity a = activity;
                // The upload starts even when the screen is not resumed; only the overlay change
                // is skipped.
                if (a.isResumed) {
                    a.loadingLayout.setVisibility(View.VISIBLE);
                }
                PhotoUploader photoUploader = new PhotoUploader(BaseActivity.REQUEST_CODE);
                PhotoUploadCallback photoUploadCallback = new PhotoUploadCallback(a);
                ErrorCallback errorCallback = new PhotoUploadErrorCallback(a, a);
                photoUploader.uploadPhoto(a.photoFile, "profile", photoUploadCallback, errorCallback);
                return;
            }
            default: {
                MyPagePhotoUploadActivity a = activity;
                a.startHomeRouting();
                return;
            }
        }
    }

}
