/*
 * Image-load callback that shows a drawable in an ImageView and makes the view visible: the loaded
 * drawable on success, or the drawable given at construction as a fallback on failure.
 */
package app.handlers;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.image.LoadCallback;

public final class DrawableImageCallback implements LoadCallback<Drawable> {
    public final Drawable drawable;

    public DrawableImageCallback(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override // app.image.LoadCallback
    public final void onLoadFailed(View view) {
        // The failure hook receives only a plain View, so a target that is not an ImageView is
        // left unchanged.
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setImageDrawable(this.drawable);
            // 0 is View.VISIBLE.
            imageView.setVisibility(0);
        }
    }

    @Override // app.image.LoadCallback
    public final void onResourceReady(ImageView targetView, String str, Drawable drawable) {
        // A null target fails the instanceof test and is skipped.
        if (targetView instanceof ImageView) {
            targetView.setImageDrawable(drawable);
            targetView.setVisibility(0);
        }
    }
}
