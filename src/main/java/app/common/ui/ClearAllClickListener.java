/*
 * Handles a click on a CheckboxGroup's all button by unchecking every item, then notifying the
 * group's listener.
 */
package app.common.ui;

import android.view.View;
import android.widget.CompoundButton;

import jp.co.weltalin.android.partnerofficial.activity.search.SearchConditionActivity;

public final class ClearAllClickListener implements View.OnClickListener {

    public final CheckboxGroup group;

    public ClearAllClickListener(final CheckboxGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        CheckboxGroup cbx = group;

        // The all button's own checked state is left to its own toggle.
        for (CompoundButton item : cbx.items) {
            item.setChecked(false);
        }

        CheckboxGroup.SelectionListener listener = cbx.listener;
        if (listener != null) {
            ((SearchConditionActivity.SelectionHandler) listener).onOptionsConfirmed(cbx);
        }
    }
}
