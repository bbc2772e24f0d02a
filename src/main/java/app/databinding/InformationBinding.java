package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.crypto2.ViewFinder;
import jp.co.weltalin.android.partnerofficial.R;

/**
 * Shared by three layouts: the information row (bind), the basic profile list and the message
 * list. Fields are typed as View so every layout fits; callers cast them.
 */
public final class InformationBinding {
    public final View root;
    public final View container;
    public final View unreadBadge;
    public final View titleText;
    public final View dateText;
    public final View icon;
    public final View newIcon;
    public final View progressBar;
    public final View recyclerView;
    public final View emptyView;

    public InformationBinding(RelativeLayout root, RelativeLayout container, View unreadBadge, TextView titleText,
            TextView dateText, ImageView icon, ImageView newIcon) {
        this.root = root;
        this.container = container;
        this.unreadBadge = unreadBadge;
        this.titleText = titleText;
        this.dateText = dateText;
        this.icon = icon;
        this.newIcon = newIcon;
        this.progressBar = null;
        this.recyclerView = null;
        this.emptyView = null;
    }

    public InformationBinding(RelativeLayout root, Button button, ImageView imageView, ProgressBar progressBar,
            RecyclerView recyclerView, Toolbar toolbar, int variant) {
        this.root = root;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.container = null;
        this.unreadBadge = null;
        this.titleText = null;
        this.dateText = null;
        this.icon = null;
        this.newIcon = null;
        this.emptyView = null;
    }

    public InformationBinding(CoordinatorLayout root, Button actionButton, CoordinatorLayout coordinator,
            SwipeRefreshLayout swipeLayout, RecyclerView recyclerView, ScrollView emptyView, int variant) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.container = null;
        this.unreadBadge = null;
        this.titleText = null;
        this.dateText = null;
        this.icon = null;
        this.newIcon = null;
        this.progressBar = null;
    }

    /**
     * Binds the information row; its root is the RelativeLayout that holds the other views.
     */
    public static InformationBinding bind(View rootView) {
        int id = R.id.container;
        RelativeLayout container = ViewFinder.findChildViewById(rootView, id);
        if (container != null) {
            id = R.id.unread_badge;
            View unreadBadge = ViewFinder.findChildViewById(rootView, id);
            if (unreadBadge != null) {
                id = R.id.title_text;
                TextView titleText = ViewFinder.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.date_text;
                    TextView dateText = ViewFinder.findChildViewById(rootView, id);
                    if (dateText != null) {
                        id = R.id.icon;
                        ImageView icon = ViewFinder.findChildViewById(rootView, id);
                        if (icon != null) {
                            id = R.id.new_icon;
                            ImageView newIcon = ViewFinder.findChildViewById(rootView, id);
                            if (newIcon != null) {
                                return new InformationBinding((RelativeLayout) rootView, container, unreadBadge,
                                        titleText, dateText, icon, newIcon);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
