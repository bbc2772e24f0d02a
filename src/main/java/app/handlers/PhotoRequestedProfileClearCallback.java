/*
 * On failure of the profile request for the photo-requested screen, sets myProfile to null and
 * releases refreshTask, the same task PhotoRequestedProfileCallback releases on success.
 */
package app.handlers;

import jp.co.weltalin.android.partnerofficial.activity.PhotoRequestedToMeActivity;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class PhotoRequestedProfileClearCallback implements Response.ErrorListener {

    public final PhotoRequestedToMeActivity activity;

    public PhotoRequestedProfileClearCallback(PhotoRequestedToMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        PhotoRequestedToMeActivity photoRequestedToMeActivity = this.activity;
        photoRequestedToMeActivity.myProfile = null;
        photoRequestedToMeActivity.pagingController.release(photoRequestedToMeActivity.refreshTask);
    }
}
