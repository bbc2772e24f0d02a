/*
 * Handles a click on one item of a CheckboxGroup, keeping the group's all button in step and then
 * notifying the group's listener.
 */
package app.common.ui;

import android.view.View;
import android.widget.CompoundButton;

import jp.co.weltalin.android.partnerofficial.activity.search.SearchConditionActivity;

public final class CheckboxItemListener implements View.OnClickListener {

    public final CheckboxGroup group;

    public CheckboxItemListener(final CheckboxGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(final View item) {
        CheckboxGroup cbx = group;

        CompoundButton button = (CompoundButton) item;
        // CompoundButton toggles itself before click listeners run, so isChecked is the new state.
        // Unchecking the last checked item checks the all button, and checking any item unchecks
        // it.
        if (!button.isChecked()) {
            boolean anyChecked = false;
            for (CompoundButton cb : cbx.items) {
                if (cb.isChecked()) {
                    anyChecked = true;
                    break;
                }
            }
            if (!anyChecked) {
                CompoundButton allButton = cbx.allButton;
                if (allButton != null) {
                    allButton.setChecked(true);
                }
            }
        } else {
            CompoundButton allButton = cbx.allButton;
            if (allButton != null) {
                allButton.setChecked(false);
            }
        }

        CheckboxGroup.SelectionListener listener = cbx.listener;
        // Fires on every item click, whether the item ended up checked or not.
        if (listener != null) {
            ((SearchConditionActivity.SelectionHandler) listener).onOptionsConfirmed(cbx);
        }
    }
}
