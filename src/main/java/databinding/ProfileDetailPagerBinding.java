/*
 * Holds the views of the profile pager screen as final fields set once by the constructor: the
 * toolbar, a back button and title, two arrow images, two frame containers, a ViewPager and two
 * nested bindings. Nothing is inflated, looked up or checked here.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import footer.FooterButtonBinding;
import loading.LoadingLayoutBinding;

/**
 * Binding of the profile pager screen. Arguments follow the layout's id order.
 */
public final class ProfileDetailPagerBinding {
    public final RelativeLayout root;
    public final ImageButton backButton;
    /**
     * rightArrow comes before leftArrow in both the fields and the parameters. Passing them in
     * left-then-right order would swap the two.
     */
    public final ImageView rightArrow;
    public final ImageView leftArrow;
    public final FrameLayout footerLayout;
    public final FrameLayout guideLayout;
    /**
     * The field named progress is typed as FooterButtonBinding, and emptyState below is a
     * LoadingLayoutBinding. Both are nested bindings rather than views, so their parts are reached
     * through those objects.
     */
    public final FooterButtonBinding progress;
    public final LoadingLayoutBinding emptyState;
    public final ViewPager viewPager;
    public final TextView titleView;
    public final Toolbar toolbar;

    /**
     * The eleven arguments go positionally into eleven fields. Because footerLayout and
     * guideLayout are both FrameLayouts, swapping them compiles.
     */
    public ProfileDetailPagerBinding(RelativeLayout root, ImageButton backButton, ImageView rightArrow,
            ImageView leftArrow, FrameLayout footerLayout, FrameLayout guideLayout, FooterButtonBinding progress,
            LoadingLayoutBinding emptyState, ViewPager viewPager, TextView titleView, Toolbar toolbar) {
        this.root = root;
        this.backButton = backButton;
        this.rightArrow = rightArrow;
        this.leftArrow = leftArrow;
        this.footerLayout = footerLayout;
        this.guideLayout = guideLayout;
        this.progress = progress;
        this.emptyState = emptyState;
        this.viewPager = viewPager;
        this.titleView = titleView;
        this.toolbar = toolbar;
    }
}
