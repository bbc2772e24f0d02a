/*
 * An image-load callback that puts the loaded drawable on the target, or the given placeholder
 * when loading fails, and makes the target visible in both cases.
 */
package jp.co.weltalin.android.partnerofficial.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.image.LoadCallback;

public final class PlaceholderImageCallback implements LoadCallback<Drawable> {

    public final Drawable placeholder;

    public PlaceholderImageCallback(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public final void onLoadFailed(View target) {
        // Only ImageView targets get the placeholder; any other view is left untouched.
        if (target instanceof ImageView) {
            ((ImageView) target).setImageDrawable(placeholder);
            target.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onResourceReady(ImageView target, String url, Drawable resource) {
        if (target instanceof ImageView) {
            ((ImageView) target).setImageDrawable(resource);
            target.setVisibility(View.VISIBLE);
        }
    }
}
