/*
 * Receives image load results for one thumbnail holder. On success it draws the image and records
 * the URL in the holder's boundUrl, so ThumbnailAdapter skips reloading the same image.
 */
package app.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.PartnerUtils;

import app.image.LoadCallback;

public final class ThumbnailLoadCallback implements LoadCallback<Drawable> {

    public final ThumbnailAdapter.ThumbnailViewHolder holder;
    public final int placeholderRes;

    public ThumbnailLoadCallback(final ThumbnailAdapter.ThumbnailViewHolder holder, final int placeholderRes) {
        this.holder = holder;
        this.placeholderRes = placeholderRes;
    }

    /**
     * Does nothing; a failed load relies on the error image set in ThumbnailAdapter's request
     * options.
     */
    @Override
    public final void onLoadFailed(final View view) {
    }

    @Override
    public final void onResourceReady(final ImageView view, final String url, final Drawable drawable) {
        // The instanceof test only rejects a null view, and a null URL ignores the result.
        if (view instanceof ImageView && url != null) {
            // An empty URL shows placeholderRes and leaves boundUrl unset, so a later bind will
            // try loading again.
            if (url.isEmpty()) {
                view.setImageDrawable(PartnerUtils.getDrawableRes(placeholderRes));
            } else {
                view.setImageDrawable(drawable);
                this.holder.boundUrl = url;
            }
        }
    }
}
