package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

/**
 * Binding shared by two layouts: the image dialog (layoutKind 1) and the row of one like on a post
 * (layoutKind 2). Each constructor fills the fields its layout has; the others stay null. View
 * fields are typed as View; callers cast them.
 */
public final class LikeItemBinding {
    public final RelativeLayout rootView;
    public final int layoutKind;
    public View closeButton;
    public View negativeButton;
    public View positiveButton;
    public View image;
    public View title;
    public View blockIcon;
    public View statusIcon;
    public View mainPhoto;
    public View container;
    public View age;
    public View location;
    public View nickName;

    /** Image dialog. */
    public LikeItemBinding(RelativeLayout rootView, Button closeButton, Button negativeButton, Button positiveButton,
            ImageView image, RelativeLayout firstLayout, LinearLayout buttonLayout, RelativeLayout secondLayout,
            TextView title, int layoutKind) {
        this.rootView = rootView;
        this.layoutKind = layoutKind;
        this.closeButton = closeButton;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.image = image;
        this.title = title;
    }

    /** Like row: activity icon, like status icon, photo, text area, age, location, nickname. */
    public LikeItemBinding(RelativeLayout rootView, ImageView blockIcon, ImageView statusIcon, CircleImageView mainPhoto,
            LinearLayout textLayout, RelativeLayout container, TextView age, TextView location, TextView nickName,
            int layoutKind) {
        this.rootView = rootView;
        this.layoutKind = layoutKind;
        this.blockIcon = blockIcon;
        this.statusIcon = statusIcon;
        this.mainPhoto = mainPhoto;
        this.container = container;
        this.age = age;
        this.location = location;
        this.nickName = nickName;
    }
}
