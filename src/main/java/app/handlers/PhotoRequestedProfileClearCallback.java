package app.handlers;

import jp.co.weltalin.android.partnerofficial.activity.PhotoRequestedToMeActivity;

/**
 * Error counterpart of PhotoRequestedProfileCallback: myProfile becomes null and refreshTask is
 * released all the same.
 */
public final class PhotoRequestedProfileClearCallback implements s1.q_2.a_2 {

    public final PhotoRequestedToMeActivity activity;

    public PhotoRequestedProfileClearCallback(PhotoRequestedToMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(s1.u_2 apiError) {
        PhotoRequestedToMeActivity photoRequestedToMeActivity = this.activity;
        photoRequestedToMeActivity.myProfile = null;
        photoRequestedToMeActivity.pagingController.release(photoRequestedToMeActivity.refreshTask);
    }
}
