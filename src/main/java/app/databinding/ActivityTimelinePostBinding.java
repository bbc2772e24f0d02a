/*
 * Holds the timeline post screen's views in final fields fixed at construction. These cover the
 * post text and submit button, the gallery and camera buttons, the photo preview with its remove
 * button, the tag layout and the remaining-count text.
 */
package app.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

import jp.co.weltalin.android.partnerofficial.view.FlowLayout;
import jp.co.weltalin.android.partnerofficial.view.RoundRectImageView;
import loading.LoadingLayoutBinding;

/**
 * Views of the timeline post layout (activity_timeline_post). Every field is set once from the
 * constructor argument with the same name.
 */
public final class ActivityTimelinePostBinding {
    public final RelativeLayout root;
    public final Button submitButton;
    public final ImageButton navigationButton;
    public final EditText postText;
    /**
     * The hint area is a FragmentContainerView, so a fragment placed into it supplies its content
     * rather than this binding.
     */
    public final FragmentContainerView hintContainer;
    public final ImageButton galleryButton;
    public final ImageButton cameraButton;
    public final RoundRectImageView photoPreview;
    public final ImageButton removeButton;
    public final RelativeLayout loadingLayout;
    /**
     * hintOverlay is a nested LoadingLayoutBinding. It is distinct from loadingLayout, which is a
     * plain RelativeLayout.
     */
    public final LoadingLayoutBinding hintOverlay;
    public final RelativeLayout rootLayout;
    public final ScrollView scrollView;
    public final FlowLayout tagLayout;
    public final TextView restCountText;
    public final TextView titleText;

    /**
     * root and rootLayout share a type, as do navigationButton, galleryButton, cameraButton and
     * removeButton, so the compiler cannot catch a swap among them; pass each one in its position.
     */
    public ActivityTimelinePostBinding(RelativeLayout root, Button submitButton, ImageButton navigationButton,
            EditText postText, FragmentContainerView hintContainer, ImageButton galleryButton,
            ImageButton cameraButton, RoundRectImageView photoPreview, ImageButton removeButton,
            RelativeLayout loadingLayout, LoadingLayoutBinding hintOverlay, RelativeLayout rootLayout,
            ScrollView scrollView, FlowLayout tagLayout, TextView restCountText, TextView titleText) {
        this.root = root;
        this.submitButton = submitButton;
        this.navigationButton = navigationButton;
        this.postText = postText;
        this.hintContainer = hintContainer;
        this.galleryButton = galleryButton;
        this.cameraButton = cameraButton;
        this.photoPreview = photoPreview;
        this.removeButton = removeButton;
        this.loadingLayout = loadingLayout;
        this.hintOverlay = hintOverlay;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.tagLayout = tagLayout;
        this.restCountText = restCountText;
        this.titleText = titleText;
    }
}
