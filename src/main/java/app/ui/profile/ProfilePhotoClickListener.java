/*
 * Swaps a card's large image to a chosen photo. On click it loads the photo's full-size URL
 * through ImageLoader into the stored image view, with the given placeholder, and does nothing
 * when the photo is null. ProfileListAdapter attaches it to the small cell that repeats the main
 * photo.
 */
package app.ui.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.ImageLoader;

import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.view.RoundRectImageView;

public final class ProfilePhotoClickListener implements View.OnClickListener {

    @Nullable public final ProfilePhoto photo;
    @NonNull public final ImageView imageView;
    @DrawableRes public final int placeholder;

    /**
     * The target is the card's main image, not the tapped view; the clicked view is never read.
     */
    public ProfilePhotoClickListener(@Nullable ProfilePhoto photo, @NonNull RoundRectImageView imageView, @DrawableRes int placeholder) {
        this.photo = photo;
        this.imageView = imageView;
        this.placeholder = placeholder;
    }

    @Override
    public final void onClick(View v) {
        // Shows the full photo in the main image view
        if (photo != null) {
            ImageLoader
                    .withView(imageView)
                    .loadUrl(imageView, photo.getUrl(), null, placeholder);
        }
    }
}
