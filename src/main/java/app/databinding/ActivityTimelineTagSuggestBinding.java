/*
 * Holds the views of the tag suggest screen as final fields, filled once by the single constructor
 * and never reassigned. The constructor takes thirteen views and stores nine of them. searchIcon,
 * selectedTagLayout, toolbar and bottomDivider are accepted but kept in no field, so code that
 * needs them must find them from root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the timeline tag suggest screen (activity_timeline_tag_suggest). Arguments follow the
 * layout's id order; the generic buttons and views are matched to fields by order of use.
 */
public final class ActivityTimelineTagSuggestBinding {
    public final RelativeLayout root;
    public final Button deleteKeywordButton;
    public final Button resetTagButton;
    public final Button setTagButton;
    public final EditText tagInput;
    public final HorizontalScrollView selectedTagScrollView;
    public final RelativeLayout selectedTagContainer;
    public final RecyclerView tagList;
    public final View selectedTagDivider;

    /**
     * Callers must pass views in the layout's id order. The three Button parameters share one
     * type, so passing reset and set swapped still compiles and wires each field to the other
     * button.
     */
    public ActivityTimelineTagSuggestBinding(RelativeLayout root, Button deleteKeywordButton, Button resetTagButton,
            Button setTagButton, EditText tagInput, ImageView searchIcon, HorizontalScrollView selectedTagScrollView,
            RelativeLayout selectedTagContainer, LinearLayout selectedTagLayout, RecyclerView tagList,
            Toolbar toolbar, View selectedTagDivider, View bottomDivider) {
        this.root = root;
        this.deleteKeywordButton = deleteKeywordButton;
        this.resetTagButton = resetTagButton;
        this.setTagButton = setTagButton;
        this.tagInput = tagInput;
        this.selectedTagScrollView = selectedTagScrollView;
        this.selectedTagContainer = selectedTagContainer;
        this.tagList = tagList;
        this.selectedTagDivider = selectedTagDivider;
    }
}
