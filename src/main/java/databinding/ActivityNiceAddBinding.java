package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import loading.LoadingLayoutBinding;

/**
 * Views of the screen that buys likes with coins (NiceAddActivity): the coin balance, the like
 * count, the list the packs are added to and the loading overlay.
 */
public final class ActivityNiceAddBinding {
    public final ImageButton backButton;
    public final LinearLayout listContainer;
    public final LoadingLayoutBinding progress;
    public final TextView balanceText;
    public final TextView pointsText;

    public ActivityNiceAddBinding(RelativeLayout rootView, ImageButton backButton, LinearLayout listContainer, LoadingLayoutBinding progress, RelativeLayout rootLayout, ScrollView scrollView, TextView headerText, TextView headerSubText, TextView coinLabel, TextView balanceText, TextView niceLabel, TextView pointsText, TextView niceUnit, TextView titleText, TextView subTitleText, Toolbar toolbar, View shadowView) {
        this.backButton = backButton;
        this.listContainer = listContainer;
        this.progress = progress;
        this.balanceText = balanceText;
        this.pointsText = pointsText;
    }
}
