/*
 * Handles the result of a banner image load. On success it shows the drawable and makes the view
 * visible; on failure it hides the view with GONE.
 */
package jp.co.weltalin.android.partnerofficial.view.nice;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.image.LoadCallback;

/**
 * いいねダイアログのバナーコールバック
 */
public final class BannerLoadCallback implements LoadCallback<Drawable> {
    @Override
    public final void onResourceReady(ImageView imageView, String url, Drawable resource) {
        // instanceof is false for null, so a null view is skipped.
        if (imageView instanceof ImageView) {
            imageView.setImageDrawable(resource);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onLoadFailed(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
