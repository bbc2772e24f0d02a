/*
 * Serves two unrelated screens with one class. Each constructor stores the views of its own layout
 * and sets every field that belongs to the other screen to null. A caller must therefore read only
 * the fields of the constructor that built the instance. The category rows and the loading overlay
 * are held as Object, so callers cast them to their binding types before use.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import jp.co.weltalin.android.partnerofficial.view.BannerView;

/**
 * Shared by the group top page and the self-introduction edit screen. Each constructor fills the
 * fields its screen reads; the others stay null.
 */
public final class GroupTopBinding {
    public final RelativeLayout root;
    public final View bannerView;
    public final View createButton;
    public final View myGroupButton;
    public final View noticeButton;
    public final View requestButton;
    public final LinearLayout categoryContainer;
    public final View searchLayout;
    /** Category rows of the group top page (CategoryItemBinding). */
    public final Object newLayout;
    /**
     * Same kind of category row as newLayout; the three rows are passed in the order new, popular,
     * recommended.
     */
    public final Object popularLayout;
    public final Object recommendedLayout;
    public final View backButton;
    public final View flickViewButton;
    public final View completeButton;
    public final View templateButton;
    public final View descEdit;
    /** Included loading overlay (LoadingLayoutBinding). */
    public final Object progress;
    public final TextView counterText;
    public final TextView titleText;

    /** Group top page. */
    public GroupTopBinding(RelativeLayout root, BannerView bannerView, TextView createButton, TextView myGroupButton,
            Button noticeButton, Button requestButton, LinearLayout categoryContainer, LinearLayout searchLayout,
            RelativeLayout rootLayout, Object newLayout, Object popularLayout, Object recommendedLayout) {
        // The rootLayout argument is not kept; only root is stored as the screen's outer layout.
        this.root = root;
        this.bannerView = bannerView;
        this.createButton = createButton;
        this.myGroupButton = myGroupButton;
        this.noticeButton = noticeButton;
        this.requestButton = requestButton;
        this.categoryContainer = categoryContainer;
        this.searchLayout = searchLayout;
        this.newLayout = newLayout;
        this.popularLayout = popularLayout;
        this.recommendedLayout = recommendedLayout;
        // Every field of the self-introduction edit screen is nulled here. Reading descEdit on a
        // group top binding, for example, returns null rather than failing.
        this.backButton = null;
        this.flickViewButton = null;
        this.completeButton = null;
        this.templateButton = null;
        this.descEdit = null;
        this.progress = null;
        this.counterText = null;
        this.titleText = null;
    }

    /** Self-introduction edit screen. */
    public GroupTopBinding(RelativeLayout root, ImageButton backButton, Button flickViewButton, Button completeButton,
            Button templateButton, EditText descEdit, Object progress, LinearLayout editLayout, ScrollView scrollView,
            Space space, TextView counterText, TextView titleText) {
        // editLayout, scrollView and space are accepted but kept in no field.
        this.root = root;
        this.backButton = backButton;
        this.flickViewButton = flickViewButton;
        this.completeButton = completeButton;
        this.templateButton = templateButton;
        this.descEdit = descEdit;
        this.progress = progress;
        this.counterText = counterText;
        this.titleText = titleText;
        // Every group top field is nulled here, mirroring the other constructor. The two sets of
        // fields therefore never both hold views.
        this.bannerView = null;
        this.createButton = null;
        this.myGroupButton = null;
        this.noticeButton = null;
        this.requestButton = null;
        this.categoryContainer = null;
        this.searchLayout = null;
        this.newLayout = null;
        this.popularLayout = null;
        this.recommendedLayout = null;
    }
}
