/*
 * Receives a successful photo upload. When the activity's photoId is 0, it saves a new MyProfile
 * whose main photo is built from the uploaded photo. With any other photoId nothing is saved.
 */
package app.menu;

import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMainPhotoUploadActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.entity.UploadPhoto;

public final class MainPhotoUploadCallback implements Response.Listener {

    public final MyPageMainPhotoUploadActivity activity;

    public MainPhotoUploadCallback(MyPageMainPhotoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        UploadPhoto uploadPhoto = (UploadPhoto) response;
        int i = MyPageMainPhotoUploadActivity.NONE;
        MyPageMainPhotoUploadActivity activity = this.activity;
        MyProfile myProfile = new MyProfile();
        // A non-zero photoId turns myProfile into null, and the null check below then skips the
        // save.
        if (activity.photoId != 0) {
            myProfile = null;
        } else {
            myProfile.setMainPhoto(new ProfilePhoto(uploadPhoto));
        }
        if (myProfile != null) {
            activity.saveProfile(myProfile);
        }
    }
}
