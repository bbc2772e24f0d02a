/*
 * Click handler for a mail setting screen: action 0 opens a fixed web page through an ACTION_VIEW
 * intent started from the activity, and any other action value forwards the clicked view to
 * onClickSwitch.
 */
package app.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingMailActivity;

public final class SettingMailProfileListener implements View.OnClickListener  {

    public final int action;
    public final SettingMailActivity activity;

    public SettingMailProfileListener(SettingMailActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (this.action) {
            case 0: {
                // The address is a constant; no profile data is added to the intent.
                Uri uri = Uri.parse("https://accounts.example/profile");
                this.activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                break;
            }
            case 1:
                this.activity.onClickSwitch(view);
                break;
            default:
                this.activity.onClickSwitch(view);
                break;
        }
    }
}
