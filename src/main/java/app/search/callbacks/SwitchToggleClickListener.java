/*
 * Click listener that inverts the given SwitchCompat's checked state, so a tap on the view it is
 * attached to toggles the switch.
 */
package app.search.callbacks;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

public final class SwitchToggleClickListener implements View.OnClickListener {
    private final SwitchCompat toggle;

    public SwitchToggleClickListener(SwitchCompat toggleSwitch) {
        this.toggle = toggleSwitch;
    }

    public void onClick(View view) {
        toggle.setChecked(!toggle.isChecked());
    }
}
