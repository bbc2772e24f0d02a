/*
 * Holds twelve views of the photo crop screen in final fields, each set once from the constructor
 * parameter of the same name, so the binding cannot be pointed at other views later.
 */
package binding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import jp.co.weltalin.android.partnerofficial.view.PhotoGridLineView;

/**
 * Views of the main photo crop layout: the crop view goes into cropContainer, between the two
 * covers over the rest of the photo.
 */
public final class PhotoCropBinding {
    public final RelativeLayout root;
    public final Button decideButton;
    public final ImageButton closeButton;
    public final CheckBox gridCheckBox;
    public final FrameLayout topCover;
    public final FrameLayout cropContainer;
    /**
     * A second RelativeLayout besides root; the two come from separate constructor arguments, so
     * they are different references unless the caller passes one view twice.
     */
    public final RelativeLayout rootLayout;
    public final FrameLayout bottomCover;
    public final TextView guideText;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final PhotoGridLineView gridLineView;

    /**
     * No argument is checked for null, and several share a type (three FrameLayouts, two
     * TextViews, two RelativeLayouts), so swapped arguments compile and bind the wrong view.
     */
    public PhotoCropBinding(RelativeLayout root, Button decideButton, ImageButton closeButton, CheckBox gridCheckBox,
            FrameLayout topCover, FrameLayout cropContainer, RelativeLayout rootLayout, FrameLayout bottomCover,
            TextView guideText, TextView titleText, Toolbar toolbar, PhotoGridLineView gridLineView) {
        this.root = root;
        this.decideButton = decideButton;
        this.closeButton = closeButton;
        this.gridCheckBox = gridCheckBox;
        this.topCover = topCover;
        this.cropContainer = cropContainer;
        this.rootLayout = rootLayout;
        this.bottomCover = bottomCover;
        this.guideText = guideText;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.gridLineView = gridLineView;
    }
}
