package app.handlers;

import jp.co.weltalin.android.partnerofficial.activity.PhotoRequestedToMeActivity;

/**
 * Error path of the age-verify load: ageVerify is reset to null and loadTask is still released.
 */
public final class PhotoRequestedPendingClearCallback implements s1.q_2.a_2 {

    public final PhotoRequestedToMeActivity activity;

    public PhotoRequestedPendingClearCallback(PhotoRequestedToMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(s1.u_2 apiError) {
        PhotoRequestedToMeActivity photoRequestedToMeActivity = this.activity;
        photoRequestedToMeActivity.ageVerify = null;
        photoRequestedToMeActivity.pagingController.release(photoRequestedToMeActivity.loadTask);
    }
}
