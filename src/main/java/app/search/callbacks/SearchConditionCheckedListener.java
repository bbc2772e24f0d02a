/*
 * One checked-change listener whose constructor kind picks the action: kinds 0 and 1 forward the
 * change to SearchConditionActivity.onOptionSwitched, and any other kind writes a preference.
 */
package app.search.callbacks;

import android.widget.CompoundButton;

import jp.co.weltalin.android.partnerofficial.activity.search.SearchConditionActivity;

import app.classification.AppPrefs2;

public final class SearchConditionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final int index;
    private final Object target;

    /**
     * target is cast to SearchConditionActivity only for kinds 0 and 1.
     */
    public SearchConditionCheckedListener(Object target, int kind) {
        this.index = kind;
        this.target = target;
    }

    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (index) {
            case 0:
                ((SearchConditionActivity) target).onOptionSwitched(view, isChecked);
                return;
            case 1:
                ((SearchConditionActivity) target).onOptionSwitched(view, isChecked);
                return;
            default:
                // The inverse of the switch is saved: checked stores false and unchecked stores
                // true.
                AppPrefs2.getPreferences().edit().putBoolean("is_show_timeline_post_hint", !isChecked).apply();
                return;
        }
    }
}
