/*
 * Click handler for the settings top screen: 0 opens the law screen, 1 finishes the activity, 2
 * opens mail settings with the current profile, 3 opens the store's subscription management page
 * through RoutingManager.openUrl, and any other value opens the guideline screen.
 */
package app.setting;

import android.os.Bundle;
import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingTopActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public final class SettingTopInfoListener implements View.OnClickListener  {

    public final int action;
    public final SettingTopActivity activity;

    public SettingTopInfoListener(SettingTopActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (this.action) {
            case 0:
                RoutingManager.start(this.activity, RoutingManager.Key.SETTING_LAW);
                break;
            case 1:
                this.activity.finish();
                break;
            case 2: {
                /*  Mail */
                // Without a loaded profile, the tap does nothing.
                if (this.activity.currentProfile != null) {
                    // Built by ProfileBaseActivity.profileToBundle, so the profile sits under the
                    // same key that class's onCreate reads.
                    Bundle var2 = ProfileBaseActivity.profileToBundle(this.activity.currentProfile);
                    RoutingManager.startActivity(this.activity, RoutingManager.Key.SETTING_MAIL, var2);
                }
                break;
            }
            case 3:
                // Opens a fixed address; nothing from the profile is sent.
                RoutingManager.openUrl(this.activity, "https://play.google.com/store/account/subscriptions");
                break;
            default:
                RoutingManager.start(this.activity, RoutingManager.Key.SETTING_GUIDELINE);
                break;
        }
    }
}
