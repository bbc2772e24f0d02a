/*
 * Turns a finished photo upload into a profile update that carries only the sub-photo list. The
 * activity's photoId chooses the mode. For any photoId other than the two handled values, nothing
 * is saved.
 */
package app.menu;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPagePhotoUploadActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.entity.UploadPhoto;

import com.android.volley.Response;

public final class PhotoUploadCallback implements Response.Listener<UploadPhoto> {

    public final MyPagePhotoUploadActivity activity;

    public PhotoUploadCallback(MyPagePhotoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(UploadPhoto result) {
        MyPagePhotoUploadActivity a = activity;
        // The MyProfile starts empty, so saveProfile receives a profile whose only set field is
        // the sub-photo list.
        MyProfile myProfile = new MyProfile();
        int i = a.photoId;
        // 1 adds the uploaded photo, 2 replaces the photo at photoIndex
        if (i == 1 || i == 2) {
            // A new ArrayList is built from the current sub-photos, so the add or set below does
            // not touch the list held by a.profile.
            List<ProfilePhoto> list = new ArrayList<>(a.profile.getSubPhotos());
            if (1 == i) {
                ProfilePhoto profilePhoto = new ProfilePhoto(result);
                // An added photo gets an empty id, while a replacement keeps the id of the photo
                // it displaces.
                profilePhoto.setId("");
                list.add(profilePhoto);
            } else if (2 == i) {
                ProfilePhoto profilePhoto = new ProfilePhoto(result);
                // photoIndex must be a valid index into the sub-photos. For example, with 3
                // sub-photos and photoIndex 1, the new photo takes the second photo's id and its
                // slot, and the list stays at size 3.
                profilePhoto.setId(((ProfilePhoto) list.get(a.photoIndex)).getId());
                list.set(a.photoIndex, profilePhoto);
            } else {
                list = null;
            }
            if (list != null) {
                myProfile.setSubPhotos(list);
            } else {
                myProfile = null;
            }
        } else {
            myProfile = null;
        }
        if (myProfile != null) {
            a.saveProfile(myProfile);
        }
    }

}
