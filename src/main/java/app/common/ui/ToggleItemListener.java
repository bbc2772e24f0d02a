/*
 * Keeps a RadioButtonGroup's clear button in step with its buttons on each click. Checking a
 * button unchecks the clear button, and unchecking the last checked button checks it again.
 */
package app.common.ui;

import android.view.View;
import android.widget.CompoundButton;

public final class ToggleItemListener implements View.OnClickListener {

    public final RadioButtonGroup group;

    public ToggleItemListener(final RadioButtonGroup p) {
        this.group = p;
    }

    @Override
    public void onClick(View v) {
        CompoundButton button = (CompoundButton) v;
        boolean checked = button.isChecked();
        RadioButtonGroup container = group;
        // isChecked already holds the toggled state. clearButton must be non-null, since it is
        // used without a check.
        if (checked) {
            container.clearButton.setChecked(false);
        } else {
            boolean canClear = false;

            for (CompoundButton item : container.buttons) {
                if (item.isChecked()) {
                    canClear = true;
                    break;
                }
            }
            if (!canClear) {
                container.clearButton.setChecked(true);
            }
        }
    }
}
