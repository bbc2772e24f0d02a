/*
 * Holds five views of the footprint list screen in final fields, set once by the constructor
 * without checks, so a null argument stays null in its field.
 */
package binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the footprint list screen (activity_footprint_list) that the screen reads after binding.
 */
public final class ActivityFootprintListBinding {
    public final RelativeLayout root;
    public final ImageButton backButton;
    public final LinearLayout emptyView;
    public final RecyclerView recyclerView;
    public final TextView countText;

    /**
     * The views come in a fixed order and several share a type, so swapped arguments still compile
     * and bind the wrong view.
     */
    public ActivityFootprintListBinding(RelativeLayout root, ImageButton backButton, ImageView imageView,
            RelativeLayout rootLayout, LinearLayout emptyView, RecyclerView recyclerView, TextView countText,
            TextView titleText, TextView firstText, TextView secondText, TextView thirdText, Toolbar toolbar) {
        this.root = root;
        this.backButton = backButton;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.countText = countText;
    }
}
