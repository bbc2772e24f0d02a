package app.handlers;

import jp.co.weltalin.android.partnerofficial.activity.PhotoRequestedToMeActivity;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;

/**
 * Stores the AgeVerify before running loadTask, so the load sees it. This runs whether or not the
 * activity is resumed.
 */
public final class AgeVerifyCallback implements s1.q_2.b_2 {
    public final PhotoRequestedToMeActivity activity;

    public AgeVerifyCallback(PhotoRequestedToMeActivity photoRequestedToMeActivity) {
        this.activity = photoRequestedToMeActivity;
    }

    @Override // s1.q_2.b_2
    public final void a(Object obj) {
        AgeVerify ageVerify = (AgeVerify) obj;
        PhotoRequestedToMeActivity photoRequestedToMeActivity = this.activity;
        photoRequestedToMeActivity.ageVerify = ageVerify;
        photoRequestedToMeActivity.pagingController.execute(photoRequestedToMeActivity.loadTask);
    }
}
