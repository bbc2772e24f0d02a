package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import binding.MediaControls;

/**
 * Views of the timeline screens with a back button, the side media controls and a title
 * (TimelineArticleActivity, TimelineTagFilterActivity). iconView is the root of the side
 * controls, which holds the profile button that gets tinted.
 */
public final class ArticleBinding {
    public final RelativeLayout root;
    public final ImageButton backButton;
    public final MediaControls mediaControls;
    public final View iconView;
    public final TextView titleText;

    public ArticleBinding(RelativeLayout root, ImageButton backButton, MediaControls mediaControls,
            RelativeLayout rootLayout, TextView titleText, int variant) {
        this.root = root;
        this.backButton = backButton;
        this.mediaControls = mediaControls;
        this.iconView = mediaControls.getRoot();
        this.titleText = titleText;
    }
}
