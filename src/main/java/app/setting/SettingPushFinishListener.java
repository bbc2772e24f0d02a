/*
 * Click handler for a push setting screen that holds its activity and an action code fixed at
 * construction: action 0 finishes the activity, and any other value forwards the clicked view to
 * onClickSwitch.
 */
package app.setting;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingPushActivity;

public final class SettingPushFinishListener implements View.OnClickListener  {

    /**
     * Selects the branch taken in onClick.
     */
    public final int action;
    public final SettingPushActivity activity;

    public SettingPushFinishListener(SettingPushActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (this.action) {
            case 0:
                this.activity.finish();
                break;
            case 1:
                this.activity.onClickSwitch(view);
                break;
            default:
                this.activity.onClickSwitch(view);
                break;
        }
    }
}
