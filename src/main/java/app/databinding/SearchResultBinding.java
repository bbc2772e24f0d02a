/*
 * Holds seven views of the result list screen as final fields, set once by the constructor, with
 * the coordinator layout as root.
 */
package app.databinding;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of the search tab's result list: the condition button, the pull-to-refresh list and the
 * result count.
 */
public final class SearchResultBinding {
    public final CoordinatorLayout root;
    public final ImageButton menuButton;
    public final SwipeRefreshLayout swipeLayout;
    public final RecyclerView listContainer;
    public final TextView titleText;
    public final TextView subtitleText;
    public final Toolbar toolbar;

    /**
     * Each argument goes without checks into the field of the same name, so a null argument leaves
     * that field null. Swapping arguments of the same type, such as the two TextViews, binds the
     * wrong views.
     */
    public SearchResultBinding(CoordinatorLayout root, ImageButton menuButton, SwipeRefreshLayout swipeLayout,
            RecyclerView listContainer, TextView titleText, TextView subtitleText, Toolbar toolbar) {
        this.root = root;
        this.menuButton = menuButton;
        this.swipeLayout = swipeLayout;
        this.listContainer = listContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }
}
