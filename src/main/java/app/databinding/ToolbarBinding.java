/*
 * Binds the header and list views of a refreshable list screen. Two constructors fill six fields
 * typed as View, ViewGroup or TextView, so each field can take either the real widgets or plain
 * FrameLayouts and Buttons.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ToolbarBinding {
    /**
     * menuButton, titleText and toolbar are typed View, and swipeLayout and listContainer
     * ViewGroup, because the first constructor passes FrameLayouts and Buttons in their place.
     */
    public final View menuButton;
    public final ViewGroup swipeLayout;
    public final ViewGroup listContainer;
    public final View titleText;
    public final TextView subtitleText;
    public final View toolbar;

    /**
     * subtitleText and toolbar come second and third here, but last in the other constructor, so
     * argument order differs between the two.
     */
    public ToolbarBinding(FrameLayout rootView, Button subtitleText, Button toolbar, FrameLayout menuButton, FrameLayout swipeLayout, FrameLayout listContainer, FrameLayout titleText) {
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
        this.menuButton = menuButton;
        this.swipeLayout = swipeLayout;
        this.listContainer = listContainer;
        this.titleText = titleText;
    }

    /**
     * Stores the real widgets: an ImageButton, a SwipeRefreshLayout, a RecyclerView, two TextViews
     * and a Toolbar. Callers that cast the fields to these classes work only for objects built by
     * this constructor.
     */
    public ToolbarBinding(ViewGroup rootView, ImageButton menuButton, SwipeRefreshLayout swipeLayout, RecyclerView listContainer, TextView titleText, TextView subtitleText, Toolbar toolbar) {
        this.menuButton = menuButton;
        this.swipeLayout = swipeLayout;
        this.listContainer = listContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }
}
