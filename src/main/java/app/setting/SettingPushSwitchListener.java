/*
 * Click handler for a push setting screen; both the action 0 case and the default pass the clicked
 * view to onClickSwitch, so every action value behaves the same.
 */
package app.setting;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingPushActivity;

public final class SettingPushSwitchListener implements View.OnClickListener  {

    public final int action;
    public final SettingPushActivity activity;

    public SettingPushSwitchListener(SettingPushActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (this.action) {
            case 0:
                this.activity.onClickSwitch(view);
                break;
            default:
                this.activity.onClickSwitch(view);
                break;
        }
    }
}
