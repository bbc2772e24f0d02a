/*
 * Wraps one photo request list row, a card whose constructor receives twenty-six arguments, one of
 * them a nested loading binding. It keeps only the card root, the photo request button and the
 * appeal message block with its two texts. Every other argument, including progress and
 * profileInfoGrid, is dropped, so any other view must be looked up from rootView.
 */
package app.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import jp.co.weltalin.android.partnerofficial.view.profile.search.ProfileInfoGridView;
import loading.LoadingLayoutBinding;

/**
 * Views of one row of the photo request list (item_profile_4); the root is the card. Only the
 * views the list binds are kept; the profile part is bound by ProfileViewHolder from the root.
 */
public final class CommonListLayoutPidListBinding {
    public final CardView rootView;
    public final Button photoRequestButton;
    public final LinearLayout appealMessageBlock;
    public final TextView tvMessage;
    public final TextView tvAppealMessage;

    /**
     * rootView and cardView are both CardView parameters. Only rootView is stored, so the card
     * reached through this binding is whichever view was passed first.
     */
    public CommonListLayoutPidListBinding(CardView rootView, Button photoRequestButton, CardView cardView,
            ImageView activityIcon, ImageView verifiedBadge, ImageView squareImage, ImageView gridImage,
            LinearLayout buttonContainer, FrameLayout gridFrame, LinearLayout rowOne, LinearLayout rowTwo,
            LinearLayout appealMessageBlock, LoadingLayoutBinding progress, LinearLayout rowThree,
            ProfileInfoGridView profileInfoGrid, LinearLayout rowFour, LinearLayout rowFive,
            RelativeLayout gridLayout, LinearLayout tagLayout, TextView tvMessage, TextView tvAppealMessage,
            TextView ratingCountText, TextView nameText, TextView nameText2, TextView emailText,
            TextView gridText) {
        this.rootView = rootView;
        this.photoRequestButton = photoRequestButton;
        this.appealMessageBlock = appealMessageBlock;
        this.tvMessage = tvMessage;
        this.tvAppealMessage = tvAppealMessage;
    }
}
