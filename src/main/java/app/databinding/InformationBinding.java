/*
 * Covers three layouts with one class. Each constructor stores the views its layout offers and
 * sets the rest to null, and the static bind builds only the information row. Every field is typed
 * View, so casting one to the wrong type compiles and fails only when run.
 */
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

import jp.co.weltalin.android.partnerofficial.R;

import static databinding.ActivityMonthlyPlanPurchaseBinding.require;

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

    /**
     * Row constructor: fills the seven row fields; progressBar, recyclerView and emptyView stay
     * null.
     */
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

    /**
     * Basic profile list: only root, progressBar and recyclerView are stored. The button, image
     * view, toolbar and variant are accepted but not kept.
     */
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

    /**
     * Message list: stores root, recyclerView and the ScrollView as emptyView. progressBar is null
     * here, unlike in the basic profile list.
     */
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
        // rootView is cast to RelativeLayout, so a root of another type throws ClassCastException
        // before any lookup. Each child then comes from require with its id, and the results go
        // straight into the typed constructor parameters.
        return new InformationBinding((RelativeLayout) rootView, require(rootView, R.id.container),
                require(rootView, R.id.unread_badge), require(rootView, R.id.title_text),
                require(rootView, R.id.date_text), require(rootView, R.id.icon), require(rootView, R.id.new_icon));
    }
}
