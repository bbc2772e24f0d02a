/*
 * Wires a list of compound buttons and an optional clear button: each listed button gets its own
 * ToggleItemListener bound to this group, and the clear button gets an UncheckAllClickListener
 * that unchecks them all.
 */
package app.common.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.List;

public final class RadioButtonGroup {
    public final List<CompoundButton> buttons;
    public final CompoundButton clearButton;

    public RadioButtonGroup(final List<CompoundButton> buttons, final RadioButton clearButton) {
        this.buttons = buttons;
        this.clearButton = clearButton;

        // A null list attaches no item listeners, but the clear button is still wired.
        if (buttons != null) {
            for (final CompoundButton elem : buttons) {
                elem.setOnClickListener(new ToggleItemListener(this));
            }
        }

        View clear = this.clearButton;
        if (clear != null) {
            clear.setOnClickListener(new UncheckAllClickListener(this));
        }
    }
}
