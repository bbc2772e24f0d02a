package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bindings.ProgressDialogHelper;
import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

/**
 * Shared by the timeline like list and the confirm-nice view. Each constructor fills the fields
 * its screen reads; the confirm-nice view reads the short names b, d, e, g, h and i.
 */
public final class FootprintBinding {
    public final RelativeLayout root;
    public final View emptyMessage;
    public final View backButton;
    public final View searchEdit;
    public final View swipeRefreshLayout;
    public final View timelineList;
    public final View timelineListEmpty;
    /** Profile icon. */
    public final View b;
    /** Status text. */
    public final TextView d;
    /** Name text. */
    public final View e;
    /** Banner image. */
    public final View g;
    /** Nice button. */
    public final Object h;
    /** Don't-nice button. */
    public final Object i;

    /** Timeline like list. */
    public FootprintBinding(RelativeLayout root, Button emptyMessage, ImageButton backButton, FrameLayout searchEdit,
            SwipeRefreshLayout swipeRefreshLayout, RecyclerView timelineList, ScrollView timelineListEmpty,
            TextView toolbarTitle, Toolbar toolbar) {
        this.root = root;
        this.emptyMessage = emptyMessage;
        this.backButton = backButton;
        this.searchEdit = searchEdit;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.timelineList = timelineList;
        this.timelineListEmpty = timelineListEmpty;
        this.b = null;
        this.d = null;
        this.e = null;
        this.g = null;
        this.h = null;
        this.i = null;
    }

    /** Confirm-nice view; the third button is handled by the view itself. */
    public FootprintBinding(RelativeLayout root, ImageView bannerImage, CircleImageView iconImage,
            ProgressDialogHelper firstButton, ProgressDialogHelper secondButton, ProgressDialogHelper thirdButton,
            ProgressBar progressBar, TextView statusText, TextView nameText) {
        this.root = root;
        this.g = bannerImage;
        this.b = iconImage;
        this.h = firstButton;
        this.i = secondButton;
        this.d = statusText;
        this.e = nameText;
        this.emptyMessage = null;
        this.backButton = null;
        this.searchEdit = null;
        this.swipeRefreshLayout = null;
        this.timelineList = null;
        this.timelineListEmpty = null;
    }
}
