/*
 * On click, loads the photo's full-size URL through ImageLoader into the stored image view, with
 * the given placeholder, and does nothing when the photo is null. ProfileListAdapter attaches one
 * to each sub photo cell: the cell itself shows the thumbnail URL, while a tap shows the full
 * photo in the card's main image.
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

public final class ProfilePhotoGridClickListener implements View.OnClickListener {
    @Nullable public final ProfilePhoto photo;
    @NonNull public final ImageView imageView;
    @DrawableRes public final int placeholder;

    public ProfilePhotoGridClickListener(@Nullable ProfilePhoto photo, @NonNull RoundRectImageView imageView, @DrawableRes int placeholder) {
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
