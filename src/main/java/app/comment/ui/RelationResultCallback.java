/*
 * Success handler for CommentInputFragment: it stores the returned nice status on the shown
 * profile, logs event 3, posts event_nice_comment_posted with that profile on the event bus, and
 * closes the dialog.
 */
package app.comment.ui;

import adid.ToastUtils;

import app.crypto2.ViewFinder;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.PutRelation;

import com.android.volley.Response;

public final class RelationResultCallback implements Response.Listener {
    public final CommentInputFragment fragment;

    public RelationResultCallback(CommentInputFragment commentInputFragment) {
        this.fragment = commentInputFragment;
    }

    @Override
    public final void onResponse(Object result) {
        PutRelation putRelation = (PutRelation) result;
        CommentInputFragment commentInputFragment = this.fragment;
        // Only a resumed fragment is touched. A response arriving after the dialog is paused or
        // gone is ignored, and posting keeps its value.
        if (commentInputFragment.isResumed()) {
            commentInputFragment.posting = false;
            commentInputFragment.progressBar.setVisibility(8);
            commentInputFragment.commentInput.setEnabled(true);
            commentInputFragment.profile.setNiceStatus(putRelation.getNiceStatus());
            ToastUtils.logEvent(3);
            ViewFinder.getEventBus().post((int) R.id.event_nice_comment_posted, commentInputFragment.profile);
            commentInputFragment.dismiss();
        }
    }
}
