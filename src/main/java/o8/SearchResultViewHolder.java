/*
 * Wide list-row holder for a Profile, built on a view binding whose views the constructor resolves
 * one by one, failing at once if any is absent. bind fills the photo, verified badge, activity
 * icon, age, location, sub-photo count and rating text, and hides the bio. bindBio, which
 * ProfileListAdapter calls afterwards, shows the bio only when the self description has text. Span
 * size 2 gives bindPhoto a different photo size from ProfileViewHolder's 1.
 */
package o8;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.cardview.widget.CardView;

import app.databinding.ProfileSearchItemBinding;
import app.dialog.ViewClickListener;
import app.crypto2.ViewFinder;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.view.profile.SquareImageView;

import app.classification.ClassificationFormatter;

public class SearchResultViewHolder extends BaseProfileViewHolder {
    public static final int VIEW_TYPE_RESULT = 0;
    public final ProfileSearchItemBinding binding;

    public SearchResultViewHolder(View view) {
        super(view);
        // Each lookup records its ID so that a missing view can be reported below
        int id = 2131296507;
        // The checks nest in a fixed order; only when all twelve lookups succeed is the binding
        // built and the constructor returns, otherwise control falls to the throw with id naming
        // the first lookup that failed.
        CardView cardView = (CardView) ViewFinder.findChildViewById(view, 2131296507);
        if (cardView != null) {
            id = 2131296715;
            ImageView activityIcon = (ImageView) ViewFinder.findChildViewById(view, 2131296715);
            if (activityIcon != null) {
                id = 2131296732;
                ImageView photoCountIcon = (ImageView) ViewFinder.findChildViewById(view, 2131296732);
                if (photoCountIcon != null) {
                    id = 2131296763;
                    SquareImageView photoView = (SquareImageView) ViewFinder.findChildViewById(view, 2131296763);
                    if (photoView != null) {
                        id = 2131296768;
                        ImageView verifiedBadge = (ImageView) ViewFinder.findChildViewById(view, 2131296768);
                        if (verifiedBadge != null) {
                            id = 2131296774;
                            ImageView iconView = (ImageView) ViewFinder.findChildViewById(view, 2131296774);
                            if (iconView != null) {
                                id = 2131296909;
                                // This view is checked only for presence; the binding receives the
                                // cast root view both as its root and in the slot after iconView.
                                if ((RelativeLayout) ViewFinder.findChildViewById(view, 2131296909) != null) {
                                    // The row's own view must be a RelativeLayout, or this cast
                                    // throws ClassCastException.
                                    RelativeLayout root = (RelativeLayout) view;
                                    id = 2131297368;
                                    TextView ageText = (TextView) ViewFinder.findChildViewById(view, 2131297368);
                                    if (ageText != null) {
                                        id = 2131297418;
                                        TextView locationText = (TextView) ViewFinder.findChildViewById(view, 2131297418);
                                        if (locationText != null) {
                                            id = 2131297572;
                                            TextView bioText = (TextView) ViewFinder.findChildViewById(view, 2131297572);
                                            if (bioText != null) {
                                                id = 2131297590;
                                                TextView ratingCountText = (TextView) ViewFinder.findChildViewById(view, 2131297590);
                                                if (ratingCountText != null) {
                                                    id = 2131297698;
                                                    TextView photoCountText = (TextView) ViewFinder.findChildViewById(view, 2131297698);
                                                    if (photoCountText != null) {
                                                        this.binding = new ProfileSearchItemBinding(root, cardView, activityIcon, photoCountIcon, photoView, verifiedBadge, iconView,
                                                                root, ageText, locationText, bioText, ratingCountText, photoCountText);
                                                        // Root clicks go to a listener built around this
                                                        // holder.
                                                        root.setOnClickListener(new ViewClickListener(this, 20));
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // o8.BaseProfileViewHolder
    public final int getSpanSize() {
        // Passed to ResourceUtils.getPhotoSize by bindPhoto; it is separate from
        // ProfileListAdapter.getSpanSize, which returns 1 for profile rows.
        return 2;
    }

    public final void bind(Profile item, int position, boolean isRating) {
        this.item = item;
        this.position = position;
        // A null item returns after storing null, so no view is touched and bindBio later returns
        // as well.
        if (this.item == null) {
            return;
        }
        // true is the isUnblockNice flag for the block-status lookup.
        bindPhoto(true, (SquareImageView) this.binding.photoView);
        ((ImageView) this.binding.verifiedBadge).setVisibility(this.item.isNew() ? 0 : 8);
        bindActivityIcon(this.binding.activityIcon);
        bindFollowerCount((TextView) this.binding.ageText);
        ((TextView) this.binding.locationText).setText(ClassificationFormatter.format(this.item.getLocId(), ClassificationName.locid_short));
        ((TextView) this.binding.bioText).setVisibility(8);
        // The bio text hidden just above comes back only through bindBio, so bindBio has to run
        // after bind. The sub-photo count and icon appear only for one or more photos; a null or
        // empty list blanks the text and hides the icon.
        List<ProfilePhoto> photos = this.item.getSubPhotos();
        if (photos != null && photos.size() != 0) {
            ((TextView) this.binding.photoCountText).setText(String.valueOf(photos.size()));
            ((ImageView) this.binding.photoCountIcon).setVisibility(0);
        } else {
            ((TextView) this.binding.photoCountText).setText("");
            ((ImageView) this.binding.photoCountIcon).setVisibility(8);
        }
        String ratingCount = "";
        // Rating bands: below 5 the unpublished text formatted with 5, 5 to 99 the number itself,
        // 100 and up the fixed 99-or-more string. Example: 4 gives the unpublished text, 42 gives
        // "42", 150 gives review_mark_99_or_more.
        if (isRating) {
            int count = this.item.getRatingCount();
            if (count < 5) {
                ratingCount = PartnerUtils.getFormattedString(R.string.format_review_unpublished, 5);
            } else if (count < 100) {
                ratingCount = String.valueOf(count);
            } else {
                ratingCount = PartnerUtils.getStringRes(R.string.review_mark_99_or_more);
            }
        } else {
            // With ratings off, a fixed string replaces any count.
            ratingCount = PartnerUtils.getStringRes(R.string.check_hidden_one_sided_love);
        }
        ((TextView) this.binding.ratingCountText).setText(ratingCount);
    }

    /**
     * Leaves the bio hidden when there is no profile, no description, or PartnerUtils.isNullOrEmpty holds for its
     * value.
     */
    public final void bindBio() {
        // Depends on bind having stored the item and hidden bioText.
        if (this.item == null || this.item.getMyDesc() == null) {
            return;
        }
        String bio = this.item.getMyDesc().getValue();
        if (PartnerUtils.isNullOrEmpty(bio)) {
            return;
        }
        // Removes every line feed, then every ideographic space (U+3000) through the character
        // class, before the bio is shown.
        String text = bio.replaceAll("\n", "");
        String text2 = text.replaceAll("[\u3000]", "");
        ((TextView) this.binding.bioText).setVisibility(0);
        ((TextView) this.binding.bioText).setText(text2);
    }
}
