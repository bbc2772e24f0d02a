/*
 * Checked-change listener for the search condition switches. Both kind 0 and every other kind call
 * SearchConditionActivity.onOptionSwitched with the same view and state, so the stored kind does
 * not change the outcome.
 */
package app.search.callbacks;

import android.widget.CompoundButton;

import jp.co.weltalin.android.partnerofficial.activity.search.SearchConditionActivity;

public final class SearchConditionToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final SearchConditionActivity activity;
    private final int index;

    public SearchConditionToggleListener(SearchConditionActivity target, int kind) {
        this.index = kind;
        this.activity = target;
    }

    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (index) {
            case 0:
                activity.onOptionSwitched(view, isChecked);
                return;
            default:
                activity.onOptionSwitched(view, isChecked);
                return;
        }
    }
}
