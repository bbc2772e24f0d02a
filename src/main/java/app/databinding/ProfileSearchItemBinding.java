/*
 * Holds the views of one profile search result row as final fields, set once by the constructor
 * and never changed afterwards. The constructor stores ten of its thirteen arguments.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import jp.co.weltalin.android.partnerofficial.view.profile.SquareImageView;

/**
 * Views of a profile search result row, in the order SearchResultViewHolder looks them up.
 */
public final class ProfileSearchItemBinding {
    public final RelativeLayout root;
    public final ImageView activityIcon;
    public final ImageView photoCountIcon;
    public final SquareImageView photoView;
    public final ImageView verifiedBadge;
    public final TextView ageText;
    public final TextView locationText;
    public final TextView bioText;
    public final TextView ratingCountText;
    public final TextView photoCountText;

    /**
     * cardView, iconView and rootLayout are passed in but not stored, so callers cannot reach them
     * through this binding. The other arguments go one to one into fields, and mixing up arguments
     * of the same type, such as the five TextViews, still compiles.
     */
    public ProfileSearchItemBinding(RelativeLayout root, CardView cardView, ImageView activityIcon,
            ImageView photoCountIcon, SquareImageView photoView, ImageView verifiedBadge, ImageView iconView,
            RelativeLayout rootLayout, TextView ageText, TextView locationText, TextView bioText,
            TextView ratingCountText, TextView photoCountText) {
        this.root = root;
        this.activityIcon = activityIcon;
        this.photoCountIcon = photoCountIcon;
        this.photoView = photoView;
        this.verifiedBadge = verifiedBadge;
        this.ageText = ageText;
        this.locationText = locationText;
        this.bioText = bioText;
        this.ratingCountText = ratingCountText;
        this.photoCountText = photoCountText;
    }
}
