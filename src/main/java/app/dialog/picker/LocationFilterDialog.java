/*
 * Builds an alert dialog for choosing the regions of a timeline location filter, with nine region
 * check boxes and an "all" radio button taken from one inflated layout. onCreateDialog looks up
 * every view and throws NullPointerException naming the first one it cannot find. It then labels
 * and tags each box through bindLocationGroup and pre-checks boxes from the "selected_item"
 * argument. When the positive button is pressed, onClick gathers the tags of the checked boxes, or
 * "999" when none is checked, writes the value to the listener activity's profile and refreshes
 * its condition text. All shared state lives in filterState, which onCreateDialog creates and
 * onDestroyView partly clears.
 */
package app.dialog.picker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.q_2;
import androidx.activity.PartnerUtils;
import androidx.appcompat.app.AlertDialog;

import app.classification.ClassificationFormatter;
import app.common.ui.RadioButtonGroup;
import app.crypto2.ViewFinder;
import app.databinding.LocationFilterBinding;
import app.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.activity.TimelineConditionActivity;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.entity.LocationGroup;

/**
 * Serves as the click listener for both dialog buttons. A choice is only applied when the listener
 * field has been set before the click; otherwise it is dropped.
 */
public class LocationFilterDialog extends BaseDialogFragment implements DialogInterface.OnClickListener {
    public static final int NONE_SELECTED = 0;

    /**
     * Replaced with a new instance on every onCreateDialog call. onClick reads its group, so a
     * click must not arrive before the dialog has been built.
     */
    public LocationFilterState filterState;

    /**
     * Holds the view binding, the nine region boxes and the RadioButtonGroup that ties those boxes
     * to the all button.
     */
    public static final class LocationFilterState {
        public ArrayList checkBoxes;
        public RadioButtonGroup group;

        public LocationFilterBinding binding;

        /**
         * Fills one region row. The label shows the display names of every key of the given
         * classification type, and the box's tag holds those same keys joined by commas. onClick
         * and the pre-check in onCreateDialog later read that tag back. Nothing is changed if any
         * argument is null or if no key array is returned for the type.
         */
        public static void bindLocationGroup(TextView label, CheckBox box, ClassificationName type) {
            if (type != null && label != null && box != null) {
                String[] names = ClassificationFormatter.getKeys(type);
                if (names == null) {
                    return;
                }

                // Example: keys ["a", "b", "c"] give the tag "a,b,c" and the label "A" + sep + "B"
                // + sep + "C", with sep taken from PartnerUtils.getStringRes; a single key gets no separator.
                final ArrayList<String> keyList = new ArrayList<>(Arrays.asList(names));
                final LocationGroup group = new LocationGroup();

                StringBuilder printText = new StringBuilder();
                StringBuilder tagText = new StringBuilder();
                for (int i = 0; i < keyList.size(); i++) {
                    String key = keyList.get(i);
                    String name = ClassificationFormatter.getName(key, type);

                    printText.append(name);
                    tagText.append(key);
                    if (i < keyList.size() - 1) {
                        printText.append(PartnerUtils.getStringRes(2131821145));
                        tagText.append(",");
                    }
                }

                group.setNames(printText.toString());
                group.setKeys(tagText.toString());

                // Selection logic matches against the tag, never the label, so the two can use
                // different separators without affecting which boxes are checked.
                label.setText(group.getNames());
                box.setTag(group.getKeys());
            }
        }
    }

    /**
     * Declares no methods. onClick casts the listener to TimelineConditionActivity, so any object
     * stored in the listener field must be that activity.
     */
    public interface LocationFilterListener {
    }

    public LocationFilterListener listener;

    /**
     * Runs for both buttons. Only the positive button builds a new filter value; any other button
     * leaves newLoctype null, so the profile and its text stay unchanged.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String newLoctype = null;

        if (which == DialogInterface.BUTTON_POSITIVE) {
            List<String> optionList = new ArrayList<>();
            RadioButtonGroup group = filterState.group;
            // A null or empty button list leaves optionList empty, which leads to the "999" value
            // below.
            if (group.buttons != null && group.buttons.size() != 0) {
                for (CompoundButton button : group.buttons) {
                    if (button.isChecked()) {
                        // Each checked box adds its whole tag, which may itself hold several
                        // comma-joined keys. For example, checked boxes tagged "1,2" and "5" give
                        // the list ["1,2", "5"].
                        optionList.add((String) button.getTag());
                    }
                }
            }
            // When nothing is checked, the stored value is "999", the same key whose display name
            // labels the all button in onCreateDialog.
            if (optionList.isEmpty()) {
                newLoctype = "999";
            } else {
                newLoctype = q_2.A0(optionList, ",");
            }
        }

        LocationFilterListener listener = this.listener;
        if (listener != null) {
            // The listener must be a TimelineConditionActivity; any other implementation fails
            // here with ClassCastException.
            TimelineConditionActivity activity = (TimelineConditionActivity) listener;
            // A null value here means a non-positive button was pressed, so only a confirmed
            // choice is written to the profile and rebuilt into the condition text.
            if (newLoctype != null) {
                activity.myProfile.setRLocIdTimelineFilter(newLoctype);
                activity.binding.conditionText.setText(TimelineConditionActivity.buildFilterText(activity.myProfile));
            }
        }
    }


    /**
     * Creates a new filterState and a new view on each call. Returns the built dialog, or throws
     * NullPointerException naming the first view ID not found in the inflated layout.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        filterState = new LocationFilterState();

        View view = LayoutInflater.from(getActivity()).inflate(2131493149, null);

        // ID of the view being looked up, reported if it is missing
        int id;
        // Each lookup stores its ID in id before searching, so a break out of this block leaves id
        // on the missing view, and the code after the block reports that view's resource name.
        // Finishing the block returns the dialog, so the throw is never reached.
        missingId:
        {
            id = 2131296526;
            CheckBox chubuBox = (CheckBox) ViewFinder.findView(view, id);
            if (chubuBox == null) {
                break missingId;
            }
            id = 2131296527;
            CheckBox chugokuBox = (CheckBox) ViewFinder.findView(view, id);
            if (chugokuBox == null) {
                break missingId;
            }
            id = 2131296528;
            CheckBox hokkaidoBox = (CheckBox) ViewFinder.findView(view, id);
            if (hokkaidoBox == null) {
                break missingId;
            }
            id = 2131296529;
            CheckBox kantoBox = (CheckBox) ViewFinder.findView(view, id);
            if (kantoBox == null) {
                break missingId;
            }
            id = 2131296530;
            CheckBox kansaiBox = (CheckBox) ViewFinder.findView(view, id);
            if (kansaiBox == null) {
                break missingId;
            }
            id = 2131296531;
            CheckBox kyushuOkinawaBox = (CheckBox) ViewFinder.findView(view, id);
            if (kyushuOkinawaBox == null) {
                break missingId;
            }
            id = 2131296532;
            CheckBox overseasBox = (CheckBox) ViewFinder.findView(view, id);
            if (overseasBox == null) {
                break missingId;
            }
            id = 2131296533;
            CheckBox shikokuBox = (CheckBox) ViewFinder.findView(view, id);
            if (shikokuBox == null) {
                break missingId;
            }
            id = 2131296534;
            CheckBox tohokuBox = (CheckBox) ViewFinder.findView(view, id);
            if (tohokuBox == null) {
                break missingId;
            }
            id = 2131297184;
            RadioButton allButton = (RadioButton) ViewFinder.findView(view, id);
            if (allButton == null) {
                break missingId;
            }
            id = 2131297416;
            TextView chubuLabel = (TextView) ViewFinder.findView(view, id);
            if (chubuLabel == null) {
                break missingId;
            }
            id = 2131297417;
            TextView chugokuLabel = (TextView) ViewFinder.findView(view, id);
            if (chugokuLabel == null) {
                break missingId;
            }
            id = 2131297514;
            TextView hokkaidoLabel = (TextView) ViewFinder.findView(view, id);
            if (hokkaidoLabel == null) {
                break missingId;
            }
            id = 2131297535;
            TextView kantoLabel = (TextView) ViewFinder.findView(view, id);
            if (kantoLabel == null) {
                break missingId;
            }
            id = 2131297536;
            TextView kansaiLabel = (TextView) ViewFinder.findView(view, id);
            if (kansaiLabel == null) {
                break missingId;
            }
            id = 2131297537;
            TextView kyushuOkinawaLabel = (TextView) ViewFinder.findView(view, id);
            if (kyushuOkinawaLabel == null) {
                break missingId;
            }
            id = 2131297629;
            TextView overseasLabel = (TextView) ViewFinder.findView(view, id);
            if (overseasLabel == null) {
                break missingId;
            }
            id = 2131297690;
            TextView shikokuLabel = (TextView) ViewFinder.findView(view, id);
            if (shikokuLabel == null) {
                break missingId;
            }
            id = 2131297722;
            TextView tohokuLabel = (TextView) ViewFinder.findView(view, id);
            if (tohokuLabel == null) {
                break missingId;
            }

            // The inflated root must be a ScrollView for this cast to succeed.
            filterState.binding = new LocationFilterBinding(
                    (ScrollView) view
                    , chubuBox
                    , chugokuBox
                    , hokkaidoBox
                    , kantoBox
                    , kansaiBox
                    , kyushuOkinawaBox
                    , overseasBox
                    , shikokuBox
                    , tohokuBox
                    , allButton
                    , chubuLabel
                    , chugokuLabel
                    , hokkaidoLabel
                    , kantoLabel
                    , kansaiLabel
                    , kyushuOkinawaLabel
                    , overseasLabel
                    , shikokuLabel
                    , tohokuLabel
            );

            builder.setView(view);

            // getArguments must return a bundle here. "dialog_title" sets a title only when
            // present, and "selected_item" holds the comma-joined keys used to pre-check the
            // boxes.
            Bundle args = getArguments();
            args.getInt("dialog_id");
            String title = args.getString("dialog_title");
            if (title != null) {
                builder.setTitle(title);
            }
            String selectedItem = args.getString("selected_item");

            ((RadioButton) filterState.binding.allButton).setText(ClassificationFormatter.getName("999", ClassificationName.r_locid));
            // Each region row takes its label and tag from its own timeline classification. A row
            // whose type yields no key array is left as the layout made it.
            LocationFilterState.bindLocationGroup(filterState.binding.hokkaidoLabel, (CheckBox)filterState.binding.hokkaidoBox, ClassificationName.r_loc_hokkaido_timeline);
            LocationFilterState.bindLocationGroup((TextView) filterState.binding.tohokuLabel, (CheckBox)filterState.binding.tohokuBox, ClassificationName.r_loc_tohoku_timeline);
            LocationFilterState.bindLocationGroup(filterState.binding.kantoLabel, (CheckBox)filterState.binding.kantoBox, ClassificationName.r_loc_kanto_timeline);
            LocationFilterState.bindLocationGroup(filterState.binding.chubuLabel, (CheckBox)filterState.binding.chubuBox, ClassificationName.r_loc_chubu_timeline);
            LocationFilterState.bindLocationGroup((TextView) filterState.binding.kansaiLabel, (CheckBox)filterState.binding.kansaiBox, ClassificationName.r_loc_kansai_timeline);
            LocationFilterState.bindLocationGroup(filterState.binding.chugokuLabel, (CheckBox)filterState.binding.chugokuBox, ClassificationName.r_loc_chugoku_timeline);
            LocationFilterState.bindLocationGroup((TextView) filterState.binding.shikokuLabel, (CheckBox)filterState.binding.shikokuBox, ClassificationName.r_loc_shikoku_timeline);
            LocationFilterState.bindLocationGroup((TextView) filterState.binding.kyushuOkinawaLabel, (CheckBox)filterState.binding.kyushuOkinawaBox, ClassificationName.r_loc_kyushu_okinawa_timeline);
            LocationFilterState.bindLocationGroup((TextView) filterState.binding.overseasLabel, (CheckBox)filterState.binding.overseasBox, ClassificationName.r_loc_overseas_timeline);

            // All nine boxes go into one list, which the RadioButtonGroup below takes together
            // with the all button.
            filterState.checkBoxes = new ArrayList<>();
            filterState.checkBoxes.add((CheckBox)filterState.binding.hokkaidoBox);
            filterState.checkBoxes.add((CheckBox)filterState.binding.tohokuBox);
            filterState.checkBoxes.add((CheckBox)filterState.binding.kantoBox);
            filterState.checkBoxes.add((CheckBox)filterState.binding.chubuBox);
            filterState.checkBoxes.add((CheckBox)filterState.binding.kansaiBox);
            filterState.checkBoxes.add((CheckBox)filterState.binding.chugokuBox);
            filterState.checkBoxes.add((CheckBox)filterState.binding.shikokuBox);
            filterState.checkBoxes.add((CheckBox)filterState.binding.kyushuOkinawaBox);
            filterState.checkBoxes.add((CheckBox)filterState.binding.overseasBox);

            filterState.group = new RadioButtonGroup(filterState.checkBoxes, (RadioButton) filterState.binding.allButton);

            // Every "999" substring is removed first, so a value that held only that key, such as
            // "999", becomes empty and selects the all button below.
            if (!PartnerUtils.isNullOrEmpty(selectedItem)) {
                selectedItem = selectedItem.replace("999", "");
            }
            RadioButtonGroup group = filterState.group;
            // With nothing left, only the all button is set checked; the region boxes are not
            // touched in this branch.
            if (PartnerUtils.isNullOrEmpty(selectedItem)) {
                if (group.clearButton != null) {
                    group.clearButton.setChecked(true);
                }
            } else {
                if (group.clearButton != null) {
                    group.clearButton.setChecked(false);
                }

                // Each box is matched against the remaining keys. For example, selectedItem
                // "1,2,3" checks a box tagged "1,2" and unchecks one tagged "2,4". A box whose tag
                // is not a String is always unchecked.
                for (CompoundButton checkBox : group.buttons) {
                    Object value = checkBox.getTag();
                    // A box is checked only when every key of its comma-joined tag is a whole
                    // key of selectedItem, not when just some of its keys or digits are.
                    if (value instanceof String && Arrays.asList(selectedItem.split(",")).containsAll(Arrays.asList(((String) value).split(",")))) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                }
            }

            builder.setPositiveButton(PartnerUtils.getStringRes(2131820799), (DialogInterface.OnClickListener) this);
            builder.setNegativeButton(PartnerUtils.getStringRes(2131820718), (DialogInterface.OnClickListener) this);

            return builder.create();
        }
        // Reached only through a break above, when id holds the first view that was not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Drops the binding so filterState no longer refers to the destroyed views. The group and
     * checkBoxes are kept, and onClick reads only the group.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.filterState.binding = null;
    }
}
