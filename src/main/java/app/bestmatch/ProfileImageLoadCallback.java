/*
 * Receives the outcome of a profile image load for a profile detail fragment. On success the
 * drawable is shown and the fragment's placeholder text is hidden; on failure the placeholder
 * drawable and the no-image text are shown instead.
 */
package app.bestmatch;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.LoadCallback;
import jp.co.weltalin.android.partnerofficial.R;

public final class ProfileImageLoadCallback implements LoadCallback<Drawable> {
    public final ProfileDetailFragment profileFragment;
    /**
     * Drawable resource id that is shown when loading fails.
     */
    public final int placeholderResId;

    public ProfileImageLoadCallback(ProfileDetailFragment profileFragment, int placeholderResId) {
        this.profileFragment = profileFragment;
        this.placeholderResId = placeholderResId;
    }

    @Override
    public void onResourceReady(ImageView view, String url, Drawable resource) {
        final ImageView imageView = view;
        // A null view skips the image, but the placeholder text is still hidden.
        if (imageView != null) {
            imageView.setImageDrawable(resource);
        }
        TextView textView = profileFragment.placeholderText;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed(View view) {
        // Failure only gives a View, so the placeholder drawable is set only if that view is an
        // ImageView.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(androidx.activity.PartnerUtils.getDrawableRes(placeholderResId));
        }
        TextView textView = profileFragment.placeholderText;
        // The text is set before it is made visible, so the no-image message never shows stale
        // text.
        if (textView != null) {
            textView.setText(androidx.activity.PartnerUtils.getStringRes(R.string.no_image_place_holder));
            profileFragment.placeholderText.setVisibility(View.VISIBLE);
        }
    }
}
