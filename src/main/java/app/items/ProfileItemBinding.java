package app.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

/**
 * Binding shared by the once-only dialog, the profile edit rows and two message rows. Each
 * constructor fills the fields its layout has; the others stay null. Callers cast the fields.
 */
public final class ProfileItemBinding {
    public final ViewGroup root;
    public View first;
    public View second;
    public View ng;
    public View positiveIcon;
    public View button;
    public View titleText;
    public View valueText;

    /** Once-only dialog. */
    public ProfileItemBinding(FrameLayout root, ImageButton positiveIcon, View okView, Button ng, ImageView iconView,
            int variant) {
        this.root = root;
        this.positiveIcon = positiveIcon;
        this.ng = ng;
    }

    /** Message row with a body text: first is the button, second the body. */
    public ProfileItemBinding(RelativeLayout root, CircleImageView avatar, ImageButton first, TextView second,
            TextView lastText, int variant) {
        this.root = root;
        this.first = first;
        this.second = second;
    }

    /** Message row with an image: first is the image, second the button. */
    public ProfileItemBinding(RelativeLayout root, CircleImageView avatar, ImageView first, ImageButton second,
            TextView lastText, int variant) {
        this.root = root;
        this.first = first;
        this.second = second;
    }

    /** Profile edit row. */
    public ProfileItemBinding(LinearLayout root, ImageButton button, LinearLayout layout, TextView titleText,
            TextView valueText, int variant) {
        this.root = root;
        this.button = button;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    public ViewGroup getRoot() {
        return root;
    }
}
