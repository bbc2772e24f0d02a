/*
 * Handles a successful Volley response that carries an AgeVerify result: it stores the result on
 * the photo-request screen, then releases that screen's paging controller for its load task, so
 * the value is already set when the release happens.
 */
package app.handlers;

import jp.co.weltalin.android.partnerofficial.activity.PhotoRequestedToMeActivity;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import com.android.volley.Response;

public final class AgeVerifyCallback implements Response.Listener {
    public final PhotoRequestedToMeActivity activity;

    public AgeVerifyCallback(PhotoRequestedToMeActivity photoRequestedToMeActivity) {
        this.activity = photoRequestedToMeActivity;
    }

    @Override // Response.Listener
    public final void onResponse(Object obj) {
        // The cast throws ClassCastException if the request delivers any other type.
        AgeVerify ageVerify = (AgeVerify) obj;
        PhotoRequestedToMeActivity photoRequestedToMeActivity = this.activity;
        photoRequestedToMeActivity.ageVerify = ageVerify;
        photoRequestedToMeActivity.pagingController.release(photoRequestedToMeActivity.loadTask);
    }
}
