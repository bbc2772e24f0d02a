/*
 * Shows a loaded drawable in its image view and makes it visible, and hides the view when loading
 * fails; 8 and 0 are View.GONE and View.VISIBLE.
 */
package app.messages;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.image.LoadCallback;

public final class ImageLoadCallback implements LoadCallback<Drawable> {
    @Override
    public final void onLoadFailed(View view) {
        if (view != null) {
            view.setVisibility(8);
        }
    }

    @Override
    public final void onResourceReady(ImageView imageView, String url, Drawable drawable) {
        if (imageView instanceof ImageView) {
            imageView.setImageDrawable(drawable);
            imageView.setVisibility(0);
        }
    }
}
