/*
 * Groups the views of one profile card as final fields that stay fixed for the binding's life. The
 * single constructor stores each of its fourteen arguments in the field of the same name without
 * checks, so a null argument leaves that field null.
 */
package app.databinding;

import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.weltalin.android.partnerofficial.view.globalnav.BestMatchCardView;

/**
 * Views of one card of the profile list (profile_list_profile_fart_item_layout); root is the card.
 */
public final class ProfileListItemBinding {
    public final BestMatchCardView root;
    public final GridLayout photoGrid;
    public final ImageView activityStatusIcon;
    public final LinearLayout photoContainer;
    public final LinearLayout natcodeLayout;
    public final LinearLayout atrLayout;
    public final TextView ageText;
    public final TextView locIdText;
    public final TextView myDescText;
    public final TextView educationText;
    public final TextView heightText;
    public final TextView natcodeText;
    public final TextView nicknameText;
    public final TextView occupationText;

    /**
     * Arguments map to fields one to one, by position. Swapping two arguments of the same type,
     * such as two of the eight TextViews or the three LinearLayouts, still compiles but binds the
     * wrong view to a field.
     */
    public ProfileListItemBinding(BestMatchCardView root, GridLayout photoGrid, ImageView activityStatusIcon, LinearLayout photoContainer, LinearLayout natcodeLayout, LinearLayout atrLayout, TextView ageText, TextView locIdText, TextView myDescText, TextView educationText, TextView heightText, TextView natcodeText, TextView nicknameText, TextView occupationText) {
        this.root = root;
        this.photoGrid = photoGrid;
        this.activityStatusIcon = activityStatusIcon;
        this.photoContainer = photoContainer;
        this.natcodeLayout = natcodeLayout;
        this.atrLayout = atrLayout;
        this.ageText = ageText;
        this.locIdText = locIdText;
        this.myDescText = myDescText;
        this.educationText = educationText;
        this.heightText = heightText;
        this.natcodeText = natcodeText;
        this.nicknameText = nicknameText;
        this.occupationText = occupationText;
    }
}
