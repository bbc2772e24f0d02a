/*
 * Handles the upload screen's two buttons by clickId. Id 0 logs and reports the submit, shows the
 * spinner when the activity is resumed, and starts an upload of the activity's photo file. Success
 * goes to MainPhotoUploadCallback and failure to MainPhotoUploadErrorHandler. Any other id calls
 * startHomeRouting instead of uploading.
 */
package app.menu;

import android.view.View;

import app.api.request.PhotoUploader;
import app.classification.AnalyticsTracker;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMainPhotoUploadActivity;

public final class MainPhotoUploadClickListener implements View.OnClickListener {

    public final int clickId;
    public final MyPageMainPhotoUploadActivity activity;

    public MainPhotoUploadClickListener(MyPageMainPhotoUploadActivity activity, int clickId) {
        this.clickId = clickId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int clickId = this.clickId;
        MyPageMainPhotoUploadActivity activity = this.activity;
        switch (clickId) {
            case 0:
                int i = MyPageMainPhotoUploadActivity.NONE;
                activity.logEvent("upload_btn");
                AnalyticsTracker tracker = activity.sessionManager;
                // The tracker may be absent; then the event is skipped, but the upload still
                // starts.
                if (tracker != null) {
                    tracker.sendEvent("main_photo_upload", "submit");
                }
                // Only a resumed activity shows the spinner, but the upload is sent either way.
                if (activity.isResumed) {
                    activity.progressLayout.setVisibility(View.VISIBLE);
                }
                new PhotoUploader(BaseActivity.REQUEST_CODE)
                        .uploadPhoto(
                                activity.photoFile,
                                "profile",
                                new MainPhotoUploadCallback(activity),
                                new MainPhotoUploadErrorHandler(activity, activity)
                        );
                return;
            default:
                int none = MyPageMainPhotoUploadActivity.NONE;
                activity.startHomeRouting();
                return;
        }
    }
}
