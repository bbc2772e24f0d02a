/*
 * Gathers the abuse report screen's views into one object whose final fields are each set once by
 * the constructor, so screen code reaches any view as a field of the binding. The binding holds
 * references only and does no layout work of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import jp.co.weltalin.android.partnerofficial.view.CircleImageView;
import loading.LoadingLayoutBinding;

/**
 * Views of the abuse report screen (activity_abuse_report). Arguments follow the layout's id order;
 * the generic text ids are matched to fields by the order the screen uses them.
 */
public final class AbuseReportBinding {
    public final RelativeLayout root;
    public final Button sendButton;
    public final Button cancelButton;
    public final ImageButton closeButton;
    public final EditText commentEdit;
    public final ImageView blockIcon;
    public final ImageView hideIcon;
    public final CircleImageView avatarImage;
    public final FrameLayout errorView;
    public final RelativeLayout blockLayout;
    public final LinearLayout reasonLayout;
    public final RelativeLayout hideLayout;
    /**
     * The loading overlay is kept as its own LoadingLayoutBinding rather than a single view, so
     * its inner views are reached through this field.
     */
    public final LoadingLayoutBinding progress;
    public final ScrollView scrollView;
    public final TextView reasonText;
    public final TextView ageText;
    public final TextView blockLabel;
    public final TextView countText;
    public final TextView locationText;
    public final TextView hideLabel;
    /**
     * The field is typed as View although the constructor takes a TextView here, so code using it
     * sees only View members, such as visibility, unless it casts.
     */
    public final View locationSeparator;
    public final TextView nameText;
    public final TextView firstNoteText;
    public final TextView secondNoteText;
    public final TextView subtitleText;

    /**
     * Many arguments share a type, with long runs of TextViews, RelativeLayouts and ImageViews.
     * Passing two of them in swapped positions still compiles but wires each field to the other's
     * view, so every argument must sit in its place in the layout's id order.
     */
    public AbuseReportBinding(RelativeLayout root, Button sendButton, Button cancelButton, ImageButton closeButton,
            EditText commentEdit, ImageView blockIcon, ImageView hideIcon, CircleImageView avatarImage,
            FrameLayout errorView, RelativeLayout blockLayout, LinearLayout reasonLayout, RelativeLayout hideLayout,
            LoadingLayoutBinding progress, LinearLayout contentLayout, ScrollView scrollView, TextView reasonText,
            TextView ageText, TextView blockLabel, TextView countText, TextView locationText, TextView hideLabel,
            TextView locationSeparator, TextView nameText, TextView firstNoteText, TextView secondNoteText,
            TextView subtitleText) {
        this.root = root;
        this.sendButton = sendButton;
        this.cancelButton = cancelButton;
        this.closeButton = closeButton;
        this.commentEdit = commentEdit;
        this.blockIcon = blockIcon;
        this.hideIcon = hideIcon;
        this.avatarImage = avatarImage;
        this.errorView = errorView;
        this.blockLayout = blockLayout;
        this.reasonLayout = reasonLayout;
        this.hideLayout = hideLayout;
        this.progress = progress;
        this.scrollView = scrollView;
        this.reasonText = reasonText;
        this.ageText = ageText;
        this.blockLabel = blockLabel;
        this.countText = countText;
        this.locationText = locationText;
        this.hideLabel = hideLabel;
        this.locationSeparator = locationSeparator;
        this.nameText = nameText;
        this.firstNoteText = firstNoteText;
        this.secondNoteText = secondNoteText;
        this.subtitleText = subtitleText;
    }
}
