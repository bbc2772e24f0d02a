/*
 * Click handler for a push setting screen: actions 0 and 1 forward the clicked view to
 * onClickSwitch, and any other value opens the system notification settings page for this app.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingPushActivity;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public final class SettingPushSettingsListener implements View.OnClickListener  {

    public final int action;
    public final SettingPushActivity activity;

    public SettingPushSettingsListener(SettingPushActivity activity, final int action) {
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

                // Open the system notification settings, falling back to another settings screen.
                Intent intent;
                try {
                    intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    // This package extra tells the settings page which app to show; the name comes
                    // from the application instance.
                    intent.putExtra("android.provider.extra.APP_PACKAGE", PartnerApplication.instance.getPackageName());
                    this.activity.startActivity(intent);
                } catch (Exception e) {
                    // Any exception while building or starting the first intent, such as no
                    // activity handling that action, falls back to the app details settings intent
                    // that RoutingManager builds.
                    this.activity.startActivity(RoutingManager.appDetailsSettingsIntent());
                }
                break;
        }
    }
}
