/*
 * Binds every view of a settings or search-condition form in one object. A single 58-parameter
 * constructor fills each field once, in the order the fields are declared. The form is grouped
 * into ten GridLayouts of choices, a set of RelativeLayout rows, ten RadioButtons, six
 * SwitchCompat toggles and nine TextViews, plus the header buttons and a name field. Long runs of
 * parameters share one type, so the compiler cannot catch two arguments given in the wrong order.
 */
package app.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.gridlayout.widget.GridLayout;

import holder.LayoutHolder;

/**
 * The fields keep the exact widget types they receive, so no casts are needed when reading them.
 */
public final class SettingsBinding {
    public final RelativeLayout rootLayout;
    public final ImageButton backButton;
    public final Button saveButton;
    public final Button cancelButton;
    public final EditText nameField;
    /**
     * The ten GridLayout fields run from genderGrid to incomeGrid. They are passed as ten
     * consecutive GridLayout parameters in this same order, and a swap between any two of them
     * still compiles.
     */
    public final GridLayout genderGrid;
    public final GridLayout drinkingGrid;
    public final GridLayout heightGrid;
    public final GridLayout weightGrid;
    public final GridLayout bloodTypeGrid;
    public final GridLayout ageGrid;
    public final GridLayout holidayGrid;
    public final GridLayout hobbyGrid;
    public final GridLayout smokingGrid;
    public final GridLayout incomeGrid;
    public final ImageView avatarImage;
    /**
     * The RelativeLayout rows from genderLayout through educationLayout are twelve consecutive
     * parameters. sectionView then breaks the run before the last four rows.
     */
    public final RelativeLayout genderLayout;
    public final RelativeLayout ageLayout;
    public final RelativeLayout queryLayout;
    public final RelativeLayout weightLayout;
    public final RelativeLayout secondaryOptionLayout;
    public final RelativeLayout hobbyLayout;
    public final RelativeLayout smokingLayout;
    public final RelativeLayout drinkingLayout;
    public final RelativeLayout holidayLayout;
    public final RelativeLayout incomeLayout;
    public final RelativeLayout occupationLayout;
    public final RelativeLayout educationLayout;
    /**
     * LayoutHolder sits between educationLayout and primaryOptionLayout in both the field list and
     * the parameter list. Inserting a field elsewhere shifts every later argument.
     */
    public final LayoutHolder sectionView;
    public final RelativeLayout primaryOptionLayout;
    public final RelativeLayout marriageLayout;
    public final RelativeLayout childrenLayout;
    public final RelativeLayout residenceLayout;
    /**
     * Each of the ten RadioButtons is the "any" choice of one grid; the screen pairs them by name,
     * so keep the names equal to the views they are given.
     */
    public final RadioButton genderMaleRadio;
    /**
     * The ten RadioButtons are passed as one unbroken run of the same type. Their argument order
     * must match this declaration order exactly, or each name ends up on another button.
     */
    public final RadioButton drinkingAnyRadio;
    public final RadioButton drinkerYesRadio;
    public final RadioButton childYesRadio;
    public final RadioButton holidayAnyRadio;
    public final RadioButton drinkerNoRadio;
    public final RadioButton marriedRadio;
    public final RadioButton singleRadio;
    public final RadioButton smokerYesRadio;
    public final RadioButton childNoRadio;
    /**
     * The six SwitchCompat toggles follow the radio buttons and come before the TextViews, again
     * as one run of a single type.
     */
    public final SwitchCompat burstSwitch;
    public final SwitchCompat notifyLikeSwitch;
    public final SwitchCompat showAgeSwitch;
    public final SwitchCompat showHeightSwitch;
    public final SwitchCompat showIncomeSwitch;
    public final SwitchCompat showOnlineSwitch;
    /**
     * The nine TextViews run from titleText to priceText and are the final parameters of the
     * constructor.
     */
    public final TextView titleText;
    public final TextView hintText;
    public final TextView countText;
    public final TextView ageText;
    public final TextView heightText;
    public final TextView weightText;
    public final TextView errorText;
    public final TextView emptyText;
    public final TextView priceText;

    /**
     * The assignments follow the parameter order one to one. When adding a view, add the field,
     * the parameter and the assignment at matching positions in all three lists.
     */
    public SettingsBinding(RelativeLayout rootLayout, ImageButton backButton, Button saveButton, Button cancelButton, EditText nameField, GridLayout genderGrid, GridLayout drinkingGrid, GridLayout heightGrid, GridLayout weightGrid, GridLayout bloodTypeGrid, GridLayout ageGrid, GridLayout holidayGrid, GridLayout hobbyGrid, GridLayout smokingGrid, GridLayout incomeGrid, ImageView avatarImage, RelativeLayout genderLayout, RelativeLayout ageLayout, RelativeLayout queryLayout, RelativeLayout weightLayout, RelativeLayout secondaryOptionLayout, RelativeLayout hobbyLayout, RelativeLayout smokingLayout, RelativeLayout drinkingLayout, RelativeLayout holidayLayout, RelativeLayout incomeLayout, RelativeLayout occupationLayout, RelativeLayout educationLayout, LayoutHolder sectionView, RelativeLayout primaryOptionLayout, RelativeLayout marriageLayout, RelativeLayout childrenLayout, RelativeLayout residenceLayout, RadioButton genderMaleRadio, RadioButton drinkingAnyRadio, RadioButton drinkerYesRadio, RadioButton childYesRadio, RadioButton holidayAnyRadio, RadioButton drinkerNoRadio, RadioButton marriedRadio, RadioButton singleRadio, RadioButton smokerYesRadio, RadioButton childNoRadio, SwitchCompat burstSwitch, SwitchCompat notifyLikeSwitch, SwitchCompat showAgeSwitch, SwitchCompat showHeightSwitch, SwitchCompat showIncomeSwitch, SwitchCompat showOnlineSwitch, TextView titleText, TextView hintText, TextView countText, TextView ageText, TextView heightText, TextView weightText, TextView errorText, TextView emptyText, TextView priceText) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.nameField = nameField;
        this.genderGrid = genderGrid;
        this.drinkingGrid = drinkingGrid;
        this.heightGrid = heightGrid;
        this.weightGrid = weightGrid;
        this.bloodTypeGrid = bloodTypeGrid;
        this.ageGrid = ageGrid;
        this.holidayGrid = holidayGrid;
        this.hobbyGrid = hobbyGrid;
        this.smokingGrid = smokingGrid;
        this.incomeGrid = incomeGrid;
        this.avatarImage = avatarImage;
        this.genderLayout = genderLayout;
        this.ageLayout = ageLayout;
        this.queryLayout = queryLayout;
        this.weightLayout = weightLayout;
        this.secondaryOptionLayout = secondaryOptionLayout;
        this.hobbyLayout = hobbyLayout;
        this.smokingLayout = smokingLayout;
        this.drinkingLayout = drinkingLayout;
        this.holidayLayout = holidayLayout;
        this.incomeLayout = incomeLayout;
        this.occupationLayout = occupationLayout;
        this.educationLayout = educationLayout;
        this.sectionView = sectionView;
        this.primaryOptionLayout = primaryOptionLayout;
        this.marriageLayout = marriageLayout;
        this.childrenLayout = childrenLayout;
        this.residenceLayout = residenceLayout;
        this.genderMaleRadio = genderMaleRadio;
        this.drinkingAnyRadio = drinkingAnyRadio;
        this.drinkerYesRadio = drinkerYesRadio;
        this.childYesRadio = childYesRadio;
        this.holidayAnyRadio = holidayAnyRadio;
        this.drinkerNoRadio = drinkerNoRadio;
        this.marriedRadio = marriedRadio;
        this.singleRadio = singleRadio;
        this.smokerYesRadio = smokerYesRadio;
        this.childNoRadio = childNoRadio;
        this.burstSwitch = burstSwitch;
        this.notifyLikeSwitch = notifyLikeSwitch;
        this.showAgeSwitch = showAgeSwitch;
        this.showHeightSwitch = showHeightSwitch;
        this.showIncomeSwitch = showIncomeSwitch;
        this.showOnlineSwitch = showOnlineSwitch;
        this.titleText = titleText;
        this.hintText = hintText;
        this.countText = countText;
        this.ageText = ageText;
        this.heightText = heightText;
        this.weightText = weightText;
        this.errorText = errorText;
        this.emptyText = emptyText;
        this.priceText = priceText;
    }
}
