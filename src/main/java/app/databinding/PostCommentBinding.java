package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import bindings.ProgressDialogHelper;

/**
 * Shared by the best match card screen and the comment post dialog. Each constructor fills the
 * fields its screen reads; the others stay null.
 */
public final class PostCommentBinding {
    public final ImageButton cancelButton;
    public final View dislikeButton;
    public final View likeButton;
    public final View buttonsLayout;
    public final ImageButton closeButton;
    public final View commentInput;
    public final Object includedView;
    public final ProgressBar progressBar;

    /** Best match card screen. The card stack and the count text are not kept. */
    public PostCommentBinding(ImageButton cancelButton, View cardStackView, ImageView dislikeButton,
            ImageView likeButton, LinearLayout buttonsLayout, ProgressBar progressBar, TextView countText) {
        this.cancelButton = cancelButton;
        this.dislikeButton = dislikeButton;
        this.likeButton = likeButton;
        this.buttonsLayout = buttonsLayout;
        this.progressBar = progressBar;
        this.closeButton = null;
        this.commentInput = null;
        this.includedView = null;
    }

    /** Comment post dialog. */
    public PostCommentBinding(ImageButton closeButton, EditText commentInput, ProgressDialogHelper includedView,
            ProgressBar progressBar, TextView counter, TextView countLabel, TextView title) {
        this.closeButton = closeButton;
        this.commentInput = commentInput;
        this.includedView = includedView;
        this.progressBar = progressBar;
        this.cancelButton = null;
        this.dislikeButton = null;
        this.likeButton = null;
        this.buttonsLayout = null;
    }
}
