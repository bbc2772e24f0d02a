/*
 * Holds four views of the hide list screen in final fields set once by the constructor.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import loading.LoadingLayoutBinding;

/**
 * Views of the hide list screen (HideListActivity) that the screen reaches after binding.
 */
public final class ActivityHideListBinding {
    public final ImageButton backButton;
    public final LinearLayout emptyView;
    /**
     * A nested binding for the included loading layout rather than a plain view.
     */
    public final LoadingLayoutBinding progressWrapper;
    public final RecyclerView recyclerView;

    /**
     * The root view, root layout and toolbar are accepted but not stored, so the binding offers no
     * root accessor.
     */
    public ActivityHideListBinding(RelativeLayout rootView, ImageButton backButton, LinearLayout emptyView, LoadingLayoutBinding progressWrapper, RelativeLayout rootLayout, RecyclerView recyclerView, Toolbar toolbar) {
        this.backButton = backButton;
        this.emptyView = emptyView;
        this.progressWrapper = progressWrapper;
        this.recyclerView = recyclerView;
    }
}
