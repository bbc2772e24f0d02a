/*
 * Failure handler for CommentInputFragment: it restores the editable state, shows the mapped error
 * in a ResultDialogFragment of type 1, and closes the input dialog.
 */
package app.comment.ui;

import androidx.fragment.app.Fragment;

import app.callback.ErrorCallback;

import com.android.volley.VolleyError;

public final class NetworkErrorCallback extends ErrorCallback {
    public final CommentInputFragment screen;

    public NetworkErrorCallback(CommentInputFragment commentInputFragment, Fragment fragment) {
        super(fragment);
        this.screen = commentInputFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        // When isActive() is false the error is dropped, and the fragment's posting flag and views
        // stay as they were.
        if (!isActive()) {
            return;
        }
        CommentInputFragment commentInputFragment = this.screen;
        commentInputFragment.posting = false;
        commentInputFragment.progressBar.setVisibility(8);
        commentInputFragment.commentInput.setEnabled(true);
        ResultDialogFragment.newInstance(1, commentInputFragment.toErrorMessage(apiError)).show(commentInputFragment.getFragmentManager(), "dialog");
        commentInputFragment.dismiss();
    }
}
