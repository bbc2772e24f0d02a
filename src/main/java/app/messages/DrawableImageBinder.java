/*
 * Sets an image view's drawable from a loader callback: the loaded drawable when loading succeeds,
 * or the drawable given at construction when it fails.
 */
package app.messages;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.image.LoadCallback;

public final class DrawableImageBinder implements LoadCallback<Drawable> {
    public final Drawable drawable;

    public DrawableImageBinder(final Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void onResourceReady(final ImageView imageView,
                                      final String url, final Drawable resource) {
        if (imageView instanceof ImageView) ((ImageView) imageView).setImageDrawable(resource);
    }

    @Override
    public final void onLoadFailed(final View view) {
        // On failure, a view that is not an ImageView is left untouched.
        if (view instanceof ImageView) ((ImageView) view).setImageDrawable(drawable);
    }
}
