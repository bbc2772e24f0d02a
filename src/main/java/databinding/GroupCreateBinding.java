/*
 * Collects the views of the group create screen into final fields, so the screen can reach them
 * without repeated lookups. The constructor only assigns each argument to the field of the same
 * name, in declaration order. It checks nothing, so whatever the caller passes, null included, is
 * what the screen later reads.
 */
package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.weltalin.android.partnerofficial.view.RoundRectImageView;
import loading.LoadingLayoutBinding;

/**
 * Views of the group create screen. The root is also the focus layout that takes focus away from
 * the name field.
 */
public final class GroupCreateBinding {
    public final RelativeLayout root;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final ImageButton clearPhotoButton;
    public final ImageButton ruleButton;
    public final EditText nameEditText;
    public final RoundRectImageView photoView;
    public final ImageView photoButton;
    /**
     * This is a LoadingLayoutBinding, not a view, so the loading overlay is reached through that
     * binding's own members.
     */
    public final LoadingLayoutBinding loadingWrapper;
    public final RelativeLayout focusLayout;
    public final TextView categoryText;

    /**
     * The eleven arguments map one to one onto the eleven fields. Swapping two of the same type,
     * such as primaryButton and secondaryButton or the two ImageButtons, still compiles and
     * quietly wires the wrong button.
     */
    public GroupCreateBinding(RelativeLayout root, Button primaryButton, Button secondaryButton,
            ImageButton clearPhotoButton, ImageButton ruleButton, EditText nameEditText, RoundRectImageView photoView,
            ImageView photoButton, LoadingLayoutBinding loadingWrapper, RelativeLayout focusLayout,
            TextView categoryText) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.clearPhotoButton = clearPhotoButton;
        this.ruleButton = ruleButton;
        this.nameEditText = nameEditText;
        this.photoView = photoView;
        this.photoButton = photoButton;
        this.loadingWrapper = loadingWrapper;
        this.focusLayout = focusLayout;
        this.categoryText = categoryText;
    }
}
