/*
 * Gathers the views of the group detail screen into final fields that are assigned once in the
 * constructor. This gives the screen typed access to the join and leave buttons, the images, the
 * content and error containers, the progress views and the title texts. Nothing is looked up or
 * checked here: the caller finds every view and passes it in by position.
 */
package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import jp.co.weltalin.android.partnerofficial.view.RoundRectImageView;
import loading.LoadingLayoutBinding;

/**
 * Views of the group detail screen (activity_group_detail) that the screen reads after binding.
 */
public final class GroupDetailBinding {
    public final RelativeLayout root;
    /**
     * joinButton and leaveButton are separate fields of the same type. Each takes its own
     * constructor argument, so the order of those two arguments decides which button is which.
     */
    public final Button joinButton;
    public final Button leaveButton;
    public final ImageButton backButton;
    public final ImageView backgroundImage;
    public final ImageView bannerImage;
    public final ImageView categoryIcon;
    public final RoundRectImageView groupThumbnail;
    public final LinearLayout categoryBand;
    public final CoordinatorLayout contentLayout;
    public final LinearLayout errorLayout;
    /**
     * The loading overlay is held as a nested binding, while progressBar below is a plain
     * ProgressBar. The screen can reach either one independently.
     */
    public final LoadingLayoutBinding progressOverlay;
    public final ProgressBar progressBar;
    public final TextView categoryText;
    /**
     * Two title texts are held, this one and toolbarTitle. They are distinct fields, each set from
     * its own argument.
     */
    public final TextView titleText;
    public final TextView toolbarTitle;

    /**
     * Many parameters share a type: three ImageViews in a row, then three TextViews near the end.
     * A caller that swaps two of them still compiles and writes into the wrong view, so the
     * arguments must stay in this exact order.
     */
    public GroupDetailBinding(RelativeLayout root, Button joinButton, Button leaveButton, ImageButton backButton,
            ImageView backgroundImage, ImageView bannerImage, ImageView categoryIcon, RoundRectImageView groupThumbnail,
            LinearLayout categoryBand, FrameLayout detailLayout, CoordinatorLayout contentLayout,
            LinearLayout errorLayout, LoadingLayoutBinding progressOverlay, RelativeLayout rootLayout,
            RelativeLayout innerLayout, ProgressBar progressBar, TextView categoryText, TextView titleText,
            TextView toolbarTitle, Toolbar toolbar) {
        this.root = root;
        this.joinButton = joinButton;
        this.leaveButton = leaveButton;
        this.backButton = backButton;
        this.backgroundImage = backgroundImage;
        this.bannerImage = bannerImage;
        this.categoryIcon = categoryIcon;
        this.groupThumbnail = groupThumbnail;
        this.categoryBand = categoryBand;
        this.contentLayout = contentLayout;
        this.errorLayout = errorLayout;
        this.progressOverlay = progressOverlay;
        this.progressBar = progressBar;
        this.categoryText = categoryText;
        this.titleText = titleText;
        this.toolbarTitle = toolbarTitle;
    }
}
