/*
 * Checked-change listener whose kind picks the target: kinds 0 and 1 forward the change to
 * SearchConditionActivity.onOptionSwitched, and any other kind saves the switch state.
 */
package app.search.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import jp.co.weltalin.android.partnerofficial.activity.search.SearchConditionActivity;

public final class VoiceUiCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final Context context;
    private final int index;

    /**
     * The context is cast to SearchConditionActivity only for kinds 0 and 1, so other kinds can
     * take any Context.
     */
    public VoiceUiCheckedListener(Context target, int kind) {
        this.index = kind;
        this.context = target;
    }

    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (index) {
            case 0:
                ((SearchConditionActivity) context).onOptionSwitched(view, isChecked);
                return;
            case 1:
                ((SearchConditionActivity) context).onOptionSwitched(view, isChecked);
                return;
            default:
                // Mode 0 is Context.MODE_PRIVATE. Unlike SearchConditionCheckedListener, this
                // stores isChecked as is under "LOG_STORE" in "pref_voice_ui", and apply writes
                // asynchronously.
                SharedPreferences.Editor editor = context.getSharedPreferences("pref_voice_ui", 0).edit();
                editor.putBoolean("LOG_STORE", isChecked).apply();
                return;
        }
    }
}
