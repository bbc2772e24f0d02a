package databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the likes-sent list screen (NiceListActivity): the list, the view shown when it is
 * empty, the back button and the action button.
 */
public final class ActivityNiceListBinding {
    public final ImageButton backButton;
    public final Button actionButton;
    public final LinearLayout emptyView;
    public final RecyclerView recyclerView;

    public ActivityNiceListBinding(RelativeLayout rootView, ImageButton backButton, Button actionButton, LinearLayout emptyView, RelativeLayout rootLayout, RecyclerView recyclerView, TextView titleText) {
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }
}
