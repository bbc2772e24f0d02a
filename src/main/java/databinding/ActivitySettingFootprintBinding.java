/*
 * Holds the views of the footprint setting screen in final fields set once by the constructor, and
 * returns the root through getRoot.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import loading.LoadingLayoutBinding;

/**
 * Views of the footprint setting screen (SettingFootprintActivity): a yes/no radio group, a save
 * button and the loading overlay.
 */
public final class ActivitySettingFootprintBinding {
    public final RelativeLayout rootView;
    public final ImageButton backButton;
    public final Button nextButton;
    /**
     * Nested binding of the included loading layout, not a plain view.
     */
    public final LoadingLayoutBinding noticeWrapper;
    public final RadioGroup radioGroup;
    public final RadioButton yesRadio;
    public final RadioButton noRadio;

    /**
     * The title text and toolbar are accepted but kept in no field.
     */
    public ActivitySettingFootprintBinding(RelativeLayout rootView, ImageButton backButton, Button nextButton, LoadingLayoutBinding noticeWrapper, RadioGroup radioGroup, RadioButton yesRadio, RadioButton noRadio, TextView titleText, Toolbar toolbar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.noticeWrapper = noticeWrapper;
        this.radioGroup = radioGroup;
        this.yesRadio = yesRadio;
        this.noRadio = noRadio;
    }

    /**
     * Returns the same RelativeLayout handed to the constructor as rootView.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}
