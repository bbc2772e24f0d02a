/*
 * Holds the back button and the list of the information screen in two final fields set by the
 * constructor.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the information list screen (InfoActivity) that the screen reaches after binding.
 */
public final class ActivityInfoBinding {
    public final ImageButton backButton;
    public final RecyclerView recyclerView;

    /**
     * The container, title text, toolbar and root view are accepted but kept in no field.
     */
    public ActivityInfoBinding(RelativeLayout rootView, ImageButton backButton, FrameLayout container, RecyclerView recyclerView, TextView titleText, Toolbar toolbar) {
        this.backButton = backButton;
        this.recyclerView = recyclerView;
    }
}
