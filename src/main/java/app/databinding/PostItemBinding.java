/*
 * Holds direct references to the views of one of two layouts, and the constructor used decides
 * which. The post-row constructor fills the text, icon, photo and tag fields, and the registration
 * constructor fills the buttons, scroll view, frame and loading overlay. Each constructor sets the
 * other layout's fields to null. rootView is the only field both constructors set from an
 * argument, so it is the one field a caller can read without knowing which constructor ran.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import jp.co.weltalin.android.partnerofficial.view.CircleImageView;
import jp.co.weltalin.android.partnerofficial.view.FlowLayout;
import jp.co.weltalin.android.partnerofficial.view.profile.SquareImageView;
import loading.LoadingLayoutBinding;

/**
 * Shared by the post row of the post detail list and the profile photo registration screen.
 * View fields are typed as View so both layouts fit; callers cast them.
 */
public final class PostItemBinding {
    public final RelativeLayout rootView;
    public final View mainPhoto;
    public final View statusIcon;
    public final View blockIcon;
    public final View nickName;
    public final View age;
    public final View location;
    public final View body;
    public final View time;
    public final View image;
    public final View tags;
    public final View photoButton;
    public final View nextButton;
    public final View confirmText;
    public final View contentFrame;
    public final View scrollView;
    /**
     * This is a nested binding of the loading layout rather than a single view, and it is null for
     * a post row.
     */
    public final LoadingLayoutBinding progressOverlay;

    /** Post row of the post detail list. The root also serves as the row container. */
    public PostItemBinding(RelativeLayout rootView, ImageView blockIcon, ImageView statusIcon, SquareImageView image,
            CircleImageView mainPhoto, LinearLayout textLayout, FlowLayout tags, RelativeLayout container,
            TextView age, TextView location, TextView nickName, TextView body, TextView time) {
        // textLayout and container are passed in but not stored, so this binding gives no access
        // to them.
        this.rootView = rootView;
        this.blockIcon = blockIcon;
        this.statusIcon = statusIcon;
        this.image = image;
        this.mainPhoto = mainPhoto;
        this.tags = tags;
        this.age = age;
        this.location = location;
        this.nickName = nickName;
        this.body = body;
        this.time = time;
        // Java requires each final field to be assigned in every constructor, so the registration
        // screen's fields are set to null here explicitly, and reading them for a post row gives
        // null.
        this.photoButton = null;
        this.nextButton = null;
        this.confirmText = null;
        this.contentFrame = null;
        this.scrollView = null;
        this.progressOverlay = null;
    }

    /** Profile photo registration screen. The last text is the link that skips the photo. */
    public PostItemBinding(RelativeLayout rootView, ImageButton photoButton, Button nextButton,
            LoadingLayoutBinding progressOverlay, FrameLayout contentFrame, ScrollView scrollView, TextView text1,
            TextView text2, TextView text3, TextView text4, TextView text5, TextView confirmText, Toolbar toolbar) {
        // The five numbered texts and the toolbar are passed in but not stored.
        this.rootView = rootView;
        this.photoButton = photoButton;
        this.nextButton = nextButton;
        this.progressOverlay = progressOverlay;
        this.contentFrame = contentFrame;
        this.scrollView = scrollView;
        this.confirmText = confirmText;
        // These fields are nulled for the same reason: the post-row views do not exist in this
        // layout.
        this.mainPhoto = null;
        this.statusIcon = null;
        this.blockIcon = null;
        this.nickName = null;
        this.age = null;
        this.location = null;
        this.body = null;
        this.time = null;
        this.image = null;
        this.tags = null;
    }
}
