/*
 * Handles clicks on the post screen's photo controls, reading and changing the attachment state
 * the activity keeps in loadingLayout's visibility and photoFile. Picking and removing are both
 * ignored while suggestPending is set, so the photo cannot change during a submission that
 * PostClickListener started.
 */
package app.timeline.tagui;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import android.view.View;

import androidx.activity.PartnerUtils;
import androidx.fragment.app.DialogFragment;

import app.dialog.ListPickerDialogFragment;
import app.dialog.TextDialogFragment;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelinePostActivity;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import app.photo.PhotoSelectHelper;

/**
 * type 0 opens the photo picker, 1 removes the attached photo, and any other value opens the
 * permission settings screen.
 */
public final class PhotoClickListener implements View.OnClickListener {

    public final int type;

    public final TimelinePostActivity activity;

    public PhotoClickListener(TimelinePostActivity timelinePostActivity, int type) {
        this.type = type;
        this.activity = timelinePostActivity;
    }

    @Override
    public final void onClick(View view) {
        TimelinePostActivity timelinePostActivity = this.activity;
        switch (this.type) {
            case 0:
                if (timelinePostActivity.suggestPending) {
                    return;
                }
                // Visibility 0 is View.VISIBLE, and PhotoLoadCallback makes loadingLayout visible
                // once a picked image loads, so a visible layout means a photo is already attached
                // and an error dialog is shown instead of the picker.
                if (timelinePostActivity.loadingLayout.getVisibility() == 0) {
                    TextDialogFragment.newInstanceWithButtonIndex(DialogId.TIMELINE_POST_ACTIVITY_EXIST_PHOTO_ERROR, PartnerUtils.getStringRes(2131821815), PartnerUtils.getStringRes(2131821808), PartnerUtils.getStringRes(2131820734), -2).show(timelinePostActivity.getSupportFragmentManager(), null);
                } else {
                    DialogFragment dialog = ListPickerDialogFragment.newInstance(3, PartnerUtils.getStringRes(2131821514), PhotoSelectHelper.getPhotoSelectItems());
                    // With cancelable off, the back button and outside touches do not dismiss the
                    // picker.
                    dialog.setCancelable(false);
                    dialog.show(timelinePostActivity.getSupportFragmentManager(), null);
                }
                return;
            case 1:
                if (!timelinePostActivity.suggestPending) {
                    // Visibility 8 is View.GONE; hiding the layout and clearing photoFile together
                    // undo the attachment, after which the submit button is re-evaluated from the
                    // current text alone.
                    timelinePostActivity.loadingLayout.setVisibility(8);
                    timelinePostActivity.photoFile = null;
                    timelinePostActivity.updateSubmitButton(timelinePostActivity.postText.getText().toString());
                }
                return;
            default:
                // Any other type starts the intent returned by
                // RoutingManager.appDetailsSettingsIntent().
                timelinePostActivity.startActivity(RoutingManager.appDetailsSettingsIntent());
        }
    }
}
