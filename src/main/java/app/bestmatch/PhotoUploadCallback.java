/*
 * Runs after a photo upload succeeds. It builds a new MyProfile whose main photo comes from the
 * uploaded photo and sends it through the fragment's profileLoader. Success goes to
 * ProfileRoutingCallback, and failure goes to RetryErrorHandler, which hides the loading view.
 */
package app.bestmatch;

import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.entity.UploadPhoto;

public final class PhotoUploadCallback implements Response.Listener {
    public final ProfilePhotoFragment fragment;

    public PhotoUploadCallback(ProfilePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result) {
        UploadPhoto photo = (UploadPhoto) result;
        ProfilePhotoFragment f = fragment;
        MyProfile profile = new MyProfile();
        profile.setMainPhoto(new ProfilePhoto(photo));
        f.profileLoader.updateProfile(profile, new ProfileRoutingCallback(f), new RetryErrorHandler(f, f));
    }
}
