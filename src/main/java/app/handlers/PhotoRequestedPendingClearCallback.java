/*
 * On a failed request for the photo-requested screen, sets ageVerify to null and releases loadTask
 * on pagingController, so that task is released even though no data arrived.
 */
package app.handlers;

import jp.co.weltalin.android.partnerofficial.activity.PhotoRequestedToMeActivity;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class PhotoRequestedPendingClearCallback implements Response.ErrorListener {

    public final PhotoRequestedToMeActivity activity;

    public PhotoRequestedPendingClearCallback(PhotoRequestedToMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        PhotoRequestedToMeActivity photoRequestedToMeActivity = this.activity;
        photoRequestedToMeActivity.ageVerify = null;
        photoRequestedToMeActivity.pagingController.release(photoRequestedToMeActivity.loadTask);
    }
}
