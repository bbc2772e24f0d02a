/*
 * Handles a thumbnail tap on ProfileDetailFragment: logs it with a 1-based position, loads the
 * chosen photo into the main image and updates the nice button and placeholder text. Position 0 is
 * the main photo, which gets a gender-based placeholder and is the only one that may show the
 * placeholder text; any other position uses a fixed placeholder. For example, tapping position 2
 * logs "3" and hides the placeholder text.
 */
package app.bestmatch;

import android.view.View;

import app.gallery.ThumbnailAdapter;
import app.photo.ResourceUtils;
import app.image.ImageLoader;

final public class PhotoSelectListener implements ThumbnailAdapter.OnThumbnailSelectedListener {
    public final ProfileDetailFragment profileFragment;

    public PhotoSelectListener(ProfileDetailFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onItemSelected(int position, String url) {
        final String resltpos = String.valueOf(position + 1);
        profileFragment.logClick("rprfphoto", "subphoto", resltpos);

        int placeholderResId = position == 0 ?
                ResourceUtils.getPlaceholderRes(profileFragment.profile.getGender(), 1) :
                2131231113;

        ImageLoader.withView(profileFragment.profileImage).loadUrl(
                profileFragment.profileImage,
                url,
                null,
                placeholderResId);
        final boolean isMainPhoto = position == 0;
        // The flag is true for every sub photo and false for the main one.
        profileFragment.bindNiceButton(profileFragment.profile, !isMainPhoto);
        // The text is shown only for the main photo and only when it is not empty.
        profileFragment.placeholderText.setVisibility((isMainPhoto && profileFragment.placeholderText.getText().length() > 0) ? View.VISIBLE : View.GONE);
    }
}
