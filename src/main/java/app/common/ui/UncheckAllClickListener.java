/*
 * Click handler for a group's clear button: on any click it sets every button in the group's list
 * to unchecked, whatever view was clicked.
 */
package app.common.ui;

import android.view.View;
import android.widget.CompoundButton;

public final class UncheckAllClickListener implements View.OnClickListener {
    public final RadioButtonGroup group;

    public UncheckAllClickListener(final RadioButtonGroup group) {
        this.group = group;
    }

    @Override
    public final void onClick(View view) {
        for (final CompoundButton button : group.buttons) {
            button.setChecked(false);
        }
    }
}
