/*
 * Holds the timeline condition screen's views in final fields fixed at construction: two buttons,
 * the image button, the two condition rows, the loading holder, and the age and condition texts.
 */
package app.databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import holder.LayoutHolder;

/**
 * Views of the timeline condition screen (activity_timeline_condition). Arguments follow the
 * layout's id order; the texts are matched by order of use: age range first, then the location
 * condition.
 */
public final class ActivityTimelineConditionBinding {
    public final RelativeLayout root;
    public final Button firstButton;
    public final ImageButton imageButton;
    public final Button secondButton;
    public final RelativeLayout firstRowLayout;
    public final RelativeLayout secondRowLayout;
    /**
     * The loading area is a LayoutHolder rather than a view, so callers go through that type's
     * members to reach it.
     */
    public final LayoutHolder loadingLayout;
    public final TextView ageText;
    public final TextView conditionText;

    /**
     * Arguments must arrive in the layout's id order. ageText and conditionText are both
     * TextViews, so swapping them compiles but shows each text in the other's place.
     */
    public ActivityTimelineConditionBinding(RelativeLayout root, Button firstButton, ImageButton imageButton, Button secondButton,
            RelativeLayout firstRowLayout, LinearLayout conditionList, RelativeLayout secondRowLayout,
            LayoutHolder loadingLayout, RelativeLayout rootLayout, ScrollView scrollView, TextView ageText,
            TextView conditionText, TextView thirdText, TextView titleText, Toolbar toolbar) {
        this.root = root;
        this.firstButton = firstButton;
        this.imageButton = imageButton;
        this.secondButton = secondButton;
        this.firstRowLayout = firstRowLayout;
        this.secondRowLayout = secondRowLayout;
        this.loadingLayout = loadingLayout;
        this.ageText = ageText;
        this.conditionText = conditionText;
    }
}
