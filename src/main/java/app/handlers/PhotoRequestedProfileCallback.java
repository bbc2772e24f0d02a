/*
 * Stores the MyProfile returned for the photo-requested screen, then releases refreshTask on
 * pagingController. PhotoRequestedProfileClearCallback releases the same task on failure, so
 * either outcome releases it.
 */
package app.handlers;

import jp.co.weltalin.android.partnerofficial.activity.PhotoRequestedToMeActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import com.android.volley.Response;

public final class PhotoRequestedProfileCallback implements Response.Listener {

    public final PhotoRequestedToMeActivity activity;

    public PhotoRequestedProfileCallback(PhotoRequestedToMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        MyProfile myProfile = (MyProfile) obj;
        PhotoRequestedToMeActivity photoRequestedToMeActivity = this.activity;
        photoRequestedToMeActivity.myProfile = myProfile;
        photoRequestedToMeActivity.pagingController.release(photoRequestedToMeActivity.refreshTask);
    }
}
