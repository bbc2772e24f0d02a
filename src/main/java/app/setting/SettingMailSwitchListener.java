/*
 * Click handler for a mail setting screen; every branch, whatever the action code, passes the
 * clicked view to the activity's onClickSwitch.
 */
package app.setting;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingMailActivity;

public final class SettingMailSwitchListener implements View.OnClickListener  {

    /**
     * Stored for the switch in onClick, but no value changes what onClick does.
     */
    public final int action;
    public final SettingMailActivity activity;

    public SettingMailSwitchListener(SettingMailActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (this.action) {
            case 0:
                this.activity.onClickSwitch(view);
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
