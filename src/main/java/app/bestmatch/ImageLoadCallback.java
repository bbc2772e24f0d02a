/*
 * Receives the result of an image load for the photo preview dialog. Once the drawable is ready,
 * it makes the dialog's content layout and third button visible and then puts the drawable into
 * the target view.
 */
package app.bestmatch;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.image.LoadCallback;

public final class ImageLoadCallback implements LoadCallback<Drawable> {
    public final PhotoPreviewDialog dialog;

    public ImageLoadCallback(PhotoPreviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResourceReady(ImageView imageView, String url, Drawable drawable) {
        PhotoPreviewDialog previewDialog = dialog;
        ((LinearLayout) previewDialog.binding.contentView).setVisibility(View.VISIBLE);
        ((Button) previewDialog.binding.thirdView).setVisibility(View.VISIBLE);
        // The instanceof test is false for null, so a null view gets no drawable, while the
        // dialog's views above have already been shown either way.
        if (imageView instanceof ImageView) {
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public final void onLoadFailed(View view) {

    }
}
