/*
 * Holds the views of one timeline post as final fields that the constructor sets once, with no
 * root field kept. The post has a menu button, three status images, a thumbnail and a profile
 * image, action, menu and tag containers, and six texts. Nothing is inflated or checked here, so
 * the caller passes the sixteen views in this exact order.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.weltalin.android.partnerofficial.view.CircleImageView;
import jp.co.weltalin.android.partnerofficial.view.FlowLayout;
import jp.co.weltalin.android.partnerofficial.view.RoundRectImageView;

/**
 * Views of one timeline post (PostItemView), in the order the view looks them up.
 */
public final class ViewPostItemBinding {
    /**
     * menuButton, an ImageButton, and menuLayout, a LinearLayout, are separate members. Changing
     * the visibility of one does not affect the other.
     */
    public final ImageButton menuButton;
    public final ImageView activityStatusIcon;
    public final ImageView likeIcon;
    public final ImageView niceStatusIcon;
    /**
     * thumbnail and profileImage differ in type, RoundRectImageView against CircleImageView, so
     * they cannot be swapped by mistake at the call site.
     */
    public final RoundRectImageView thumbnail;
    public final CircleImageView profileImage;
    public final LinearLayout actionLayout;
    public final LinearLayout menuLayout;
    /**
     * tagLayout is a FlowLayout and tagContainer a RelativeLayout. They are separate fields, each
     * set from its own argument.
     */
    public final FlowLayout tagLayout;
    public final RelativeLayout tagContainer;
    public final TextView ageText;
    public final TextView locationText;
    public final TextView nickNameText;
    public final TextView bodyText;
    public final TextView timeText;
    public final TextView extraText;

    /**
     * The sixteen parameters map one to one onto the fields. The three ImageViews and the six
     * TextViews each run consecutively, so swapping two within either run compiles and puts a
     * value, such as age and location, in the wrong place.
     */
    public ViewPostItemBinding(ImageButton menuButton, ImageView activityStatusIcon, ImageView likeIcon,
            ImageView niceStatusIcon, RoundRectImageView thumbnail, CircleImageView profileImage,
            LinearLayout actionLayout, LinearLayout menuLayout, FlowLayout tagLayout, RelativeLayout tagContainer,
            TextView ageText, TextView locationText, TextView nickNameText, TextView bodyText, TextView timeText,
            TextView extraText) {
        this.menuButton = menuButton;
        this.activityStatusIcon = activityStatusIcon;
        this.likeIcon = likeIcon;
        this.niceStatusIcon = niceStatusIcon;
        this.thumbnail = thumbnail;
        this.profileImage = profileImage;
        this.actionLayout = actionLayout;
        this.menuLayout = menuLayout;
        this.tagLayout = tagLayout;
        this.tagContainer = tagContainer;
        this.ageText = ageText;
        this.locationText = locationText;
        this.nickNameText = nickNameText;
        this.bodyText = bodyText;
        this.timeText = timeText;
        this.extraText = extraText;
    }
}
