/*
 * Runs the post screen's submit button. It guards against repeat taps with suggestPending, copies
 * the typed text into the activity's Post and validates it; only when no check fails does it hide
 * the keyboard, show hintLayout and send. With a photo attached, the file is uploaded first and
 * PhotoUploadCallback submits the post with the returned path; without one, submitPost is called
 * directly. Each failed check shows one error dialog and clears the flag so the user can retry.
 */
package app.timeline.tagui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

import androidx.activity.PartnerUtils;

import app.dialog.TextDialogFragment;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelinePostActivity;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import app.photo.TextValidator;
import app.api.request.PhotoUploader;

/**
 * type selects the action: 0 validates and sends the post, and any other value forwards to
 * openTagSuggest.
 */
public final class PostClickListener implements View.OnClickListener {

    public final int type;

    public final TimelinePostActivity activity;

    public PostClickListener(TimelinePostActivity timelinePostActivity, int type) {
        this.type = type;
        this.activity = timelinePostActivity;
    }

    @Override
    public final void onClick(View view) {
        TimelinePostActivity timelinePostActivity = this.activity;
        switch (this.type) {
            case 0:
                // suggestPending serves as a busy flag: it is set before any check and stays set
                // while a request is out, so further taps are ignored until something clears it.
                if (timelinePostActivity.suggestPending) {
                    return;
                }
                timelinePostActivity.suggestPending = true;
                Post post = timelinePostActivity.post;
                // A null post skips validation and falls through to clearing the flag, so nothing
                // is sent.
                if (post != null) {
                    post.setBody(timelinePostActivity.postText.getText().toString());
                    Post post2 = timelinePostActivity.post;
                    File file = timelinePostActivity.photoFile;
                    // z records that a validation dialog was shown; it starts true, and only the
                    // branch where every check passes sets it false.
                    boolean z = true;
                    // Only the first failing check is reported: article posts need a photo, then
                    // text or a photo must be present, then the body is validated. An article post
                    // with text but no photo gets only the article-photo dialog.
                    if ("article".equals(post2.getPostType()) && file == null) {
                        TextDialogFragment.newInstanceWithButtonIndex(DialogId.TIMELINE_POST_ACTIVITY_ARTICLE_PHOTO_ERROR, PartnerUtils.getStringRes(2131821807), PartnerUtils.getStringRes(2131821806), PartnerUtils.getStringRes(2131820734), -2).show(timelinePostActivity.getSupportFragmentManager(), null);
                    } else if (PartnerUtils.isNullOrEmpty(post2.getBody()) && file == null) {
                        TextDialogFragment.newInstanceWithButtonIndex(DialogId.TIMELINE_POST_ACTIVITY_NO_EDIT_ERROR, PartnerUtils.getStringRes(2131821818), PartnerUtils.getStringRes(2131821812), PartnerUtils.getStringRes(2131820734), -2).show(timelinePostActivity.getSupportFragmentManager(), null);
                    } else {
                        TextValidator.ValidationResult validationResult = TextValidator.validateComment(post2.getBody());
                        // Over-length is checked before the REGEX and MAIL errors, so a body with
                        // several errors shows only the length dialog.
                        if (validationResult.hasOverLength()) {
                            TextDialogFragment.newInstanceWithButtonIndex(DialogId.TIMELINE_POST_ACTIVITY_OVER_ERROR, PartnerUtils.getStringRes(2131821814), PartnerUtils.getStringRes(2131821813), PartnerUtils.getStringRes(2131820734), -2).show(timelinePostActivity.getSupportFragmentManager(), null);
                        } else if (validationResult.errors.contains(TextValidator.ValidationError.REGEX)) {
                            TextDialogFragment.newInstanceWithButtonIndex(DialogId.TIMELINE_POST_ACTIVITY_REGEX_ERROR, PartnerUtils.getStringRes(2131821817), PartnerUtils.getStringRes(2131821816), PartnerUtils.getStringRes(2131820734), -2).show(timelinePostActivity.getSupportFragmentManager(), null);
                        } else if (validationResult.errors.contains(TextValidator.ValidationError.MAIL)) {
                            TextDialogFragment.newInstanceWithButtonIndex(DialogId.TIMELINE_POST_ACTIVITY_MAIL_ERROR, PartnerUtils.getStringRes(2131821811), PartnerUtils.getStringRes(2131821810), PartnerUtils.getStringRes(2131820734), -2).show(timelinePostActivity.getSupportFragmentManager(), null);
                        } else {
                            z = false;
                        }
                    }
                    if (!z) {
                        // getCurrentFocus can return null, and its window token is needed to hide
                        // the keyboard; flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                        if (timelinePostActivity.getCurrentFocus() != null) {
                            InputMethodManager inputMethodManager = (InputMethodManager) timelinePostActivity.getSystemService("input_method");
                            View currentFocus = timelinePostActivity.getCurrentFocus();
                            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
                        }
                        timelinePostActivity.hintLayout.setVisibility(0);
                        File file2 = timelinePostActivity.photoFile;
                        if (file2 != null) {
                            // The post is not submitted here: PhotoUploadCallback submits it once
                            // the upload returns, and failures go to the activity's sendCallback.
                            new PhotoUploader(BaseActivity.REQUEST_CODE).uploadPhoto(file2, "post", new PhotoUploadCallback(timelinePostActivity), timelinePostActivity.sendCallback);
                        } else {
                            timelinePostActivity.submitPost(timelinePostActivity.post);
                        }
                        // Returning here leaves suggestPending set while the request is in flight.
                        return;
                    }
                }
                // nothing was sent, so another attempt is allowed
                timelinePostActivity.suggestPending = false;
                return;
            default:
                timelinePostActivity.openTagSuggest();
        }
    }
}
