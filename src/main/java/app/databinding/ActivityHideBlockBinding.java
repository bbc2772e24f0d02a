/*
 * Holds the hide/block screen's views in final fields set once by the constructor: the checks and
 * switches for hiding and for blocking, the profile texts, and the loading and error layouts.
 */
package app.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.CollectionWrapper;
import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

/**
 * Views of the hide/block screen (activity_hide_block). Arguments follow the layout's id order.
 */
public final class ActivityHideBlockBinding {
    public final RelativeLayout root;
    public final ImageButton closeButton;
    public final Button confirmButton;
    /**
     * blockCheck and hideCheck are both ImageViews, so they are told apart only by their argument
     * position.
     */
    public final ImageView blockCheck;
    public final ImageView hideCheck;
    public final CircleImageView avatar;
    public final FrameLayout errorLayout;
    public final FrameLayout loadingLayout;
    /**
     * The progress area is held as a CollectionWrapper, not a plain view, so callers go through
     * that type's own members to reach it.
     */
    public final CollectionWrapper progress;
    public final RelativeLayout blockSwitch;
    public final RelativeLayout hideSwitch;
    public final ScrollView scrollView;
    public final TextView ageText;
    public final TextView blockLabel;
    public final TextView blockDescription;
    public final TextView locationText;
    public final TextView hideLabel;
    public final TextView hideDescription;
    public final TextView nicknameText;

    /**
     * The arguments come in runs of the same type: two FrameLayouts, two RelativeLayout switches
     * and eight TextViews. A misordered call therefore still compiles, so keep each argument in
     * the layout's id order.
     */
    public ActivityHideBlockBinding(RelativeLayout root, ImageButton closeButton, Button confirmButton,
            ImageView blockCheck, ImageView hideCheck, CircleImageView avatar, FrameLayout errorLayout,
            FrameLayout loadingLayout, CollectionWrapper progress, RelativeLayout blockSwitch,
            RelativeLayout hideSwitch, ScrollView scrollView, TextView ageText, TextView blockLabel,
            TextView blockDescription, TextView locationText, TextView hideLabel, TextView hideDescription,
            TextView nicknameText, TextView titleText) {
        this.root = root;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.blockCheck = blockCheck;
        this.hideCheck = hideCheck;
        this.avatar = avatar;
        this.errorLayout = errorLayout;
        this.loadingLayout = loadingLayout;
        this.progress = progress;
        this.blockSwitch = blockSwitch;
        this.hideSwitch = hideSwitch;
        this.scrollView = scrollView;
        this.ageText = ageText;
        this.blockLabel = blockLabel;
        this.blockDescription = blockDescription;
        this.locationText = locationText;
        this.hideLabel = hideLabel;
        this.hideDescription = hideDescription;
        this.nicknameText = nicknameText;
    }
}
