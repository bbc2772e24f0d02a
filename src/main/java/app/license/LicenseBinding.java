package app.license;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.crypto2.ViewFinder;
import jp.co.weltalin.android.partnerofficial.R;
import loading.LoadingLayoutBinding;

/**
 * Binding shared by several small layouts (license screen, partner login, thumbnails, message
 * reason row, group row, tag row). Each constructor fills the fields its layout has; the others
 * stay null. View fields are typed as View; callers cast them.
 */
public final class LicenseBinding {
    public final ViewGroup root;
    public View licenseTextView;
    public View toolbar;
    public View button;
    public LoadingLayoutBinding progress;
    public View imageView;
    public View indicator;
    public View container;
    public View icon;
    public View iconView;
    public View nameText;
    public View countText;
    public View textView;

    /** License screen. */
    public LicenseBinding(RelativeLayout root, RelativeLayout rootLayout, TextView licenseTextView, Toolbar toolbar,
            int variant) {
        this.root = root;
        this.licenseTextView = licenseTextView;
        this.toolbar = toolbar;
    }

    /** Partner login screen. */
    public LicenseBinding(RelativeLayout root, Button button, LoadingLayoutBinding progress, TextView text,
            int variant) {
        this.root = root;
        this.button = button;
        this.progress = progress;
    }

    /** Gallery thumbnail; the root is also the container. */
    public LicenseBinding(FrameLayout root, ImageView imageView, ImageView indicator, FrameLayout container,
            int variant) {
        this.root = root;
        this.imageView = imageView;
        this.indicator = indicator;
        this.container = container;
    }

    /** Message reason row: avatar, clickable icon and the last text. */
    public LicenseBinding(RelativeLayout root, ImageView avatar, ImageView icon, TextView lastText, int variant) {
        this.root = root;
        this.icon = icon;
    }

    /** Group row. */
    public LicenseBinding(RelativeLayout root, ImageView iconView, TextView nameText, TextView countText,
            int variant) {
        this.root = root;
        this.iconView = iconView;
        this.nameText = nameText;
        this.countText = countText;
    }

    /** Tag row. */
    public LicenseBinding(ViewGroup root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    public ViewGroup getRoot() {
        return root;
    }

    /**
     * Inflates the tag row without attaching it, because RecyclerView adds item views itself.
     */
    public static LicenseBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.tag_list_tag, parent, false);
        TextView textView = ViewFinder.findChildViewById(rootView, R.id.tag_list_text_view);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.tag_list_text_view)));
        }
        return new LicenseBinding((ViewGroup) rootView, textView);
    }
}
