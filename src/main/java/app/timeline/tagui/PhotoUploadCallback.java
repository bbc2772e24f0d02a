/*
 * Success handler for the photo upload started by PostClickListener: while the post screen is
 * resumed it stores the path from UploadPhoto on the post and submits it; otherwise it only clears
 * suggestPending.
 */
package app.timeline.tagui;

import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelinePostActivity;
import jp.co.weltalin.android.partnerofficial.entity.UploadPhoto;

public final class PhotoUploadCallback implements Response.Listener {

    public final TimelinePostActivity activity;

    public PhotoUploadCallback(TimelinePostActivity timelinePostActivity) {
        this.activity = timelinePostActivity;
    }

    @Override
    public final void onResponse(Object result) {
        UploadPhoto uploadPhoto = (UploadPhoto) result;
        TimelinePostActivity timelinePostActivity = this.activity;
        if (!timelinePostActivity.isResumed) {
            // Clearing the flag lets the user submit again later; no post is sent from a screen
            // that is not resumed.
            timelinePostActivity.suggestPending = false;
        } else {
            timelinePostActivity.post.setImagePath(uploadPhoto.getPath());
            timelinePostActivity.submitPost(timelinePostActivity.post);
        }
    }
}
