/*
 * Image-load callback for the photo picked on the post screen. A failure undoes the attachment by
 * hiding loadingLayout, clearing photoFile and showing an error dialog; success shows
 * loadingLayout, puts the drawable into the target view and re-evaluates the submit button.
 */
package app.timeline.tagui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.PartnerUtils;

import app.dialog.TextDialogFragment;
import app.image.LoadCallback;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelinePostActivity;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

public final class PhotoLoadCallback implements LoadCallback<Drawable> {

    public final TimelinePostActivity activity;

    public PhotoLoadCallback(TimelinePostActivity timelinePostActivity) {
        this.activity = timelinePostActivity;
    }

    @Override
    public final void onLoadFailed(View view) {
        TimelinePostActivity timelinePostActivity = this.activity;
        timelinePostActivity.loadingLayout.setVisibility(8);
        // Clearing photoFile here keeps PostClickListener from uploading a file whose image could
        // not be shown.
        timelinePostActivity.photoFile = null;
        TextDialogFragment.newInstanceWithButtonIndex(DialogId.TIMELINE_POST_ACTIVITY_LOAD_PHOTO_ERROR, PartnerUtils.getStringRes(2131821815), PartnerUtils.getStringRes(2131821809), PartnerUtils.getStringRes(2131820734), -2).show(timelinePostActivity.getSupportFragmentManager(), null);
    }

    @Override
    public final void onResourceReady(ImageView imageView, String str, Drawable drawable) {
        TimelinePostActivity timelinePostActivity = this.activity;
        timelinePostActivity.loadingLayout.setVisibility(0);
        // The test fails only when imageView is null; the layout is then still shown, but no
        // drawable is set and the button is not updated.
        if (imageView instanceof ImageView) {
            imageView.setImageDrawable(drawable);
            timelinePostActivity.updateSubmitButton(timelinePostActivity.postText.getText().toString());
        }
    }
}
