/*
 * Click handler for the settings top screen: 0 opens the terms of use, 1 the withdrawal screen, 2
 * push settings, 3 the nice limit setting, and any other value the opinion screen. Cases 2 and 3
 * pass the current profile in a bundle and do nothing while it is null; the other cases need no
 * profile.
 */
package app.setting;

import android.os.Bundle;
import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingTopActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public final class SettingTopLinkListener implements View.OnClickListener {

    /**
     * Fixed at construction; every value above 3 falls to the default branch.
     */
    public final int action;
    public final SettingTopActivity activity;

    public SettingTopLinkListener(SettingTopActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (this.action) {
            case 0:
                RoutingManager.start(this.activity, RoutingManager.Key.SETTING_TERMS_OF_USE);
                break;
            case 1:
                RoutingManager.start(this.activity, RoutingManager.Key.SETTING_WITHDRAWAL_PARTNER);
                break;
            case 2: {
                /* MyProfile Push */
                // Without a loaded profile, the tap does nothing.
                if (this.activity.currentProfile != null) {
                    // Built by profileToBundle, so the profile is stored under the key that
                    // ProfileBaseActivity reads.
                    Bundle var2 = ProfileBaseActivity.profileToBundle(this.activity.currentProfile);
                    RoutingManager.startActivity(this.activity, RoutingManager.Key.SETTING_PUSH, var2);
                }
                break;
            }
            case 3: {
                /* Nice limit setting */
                // Like the push setting, this needs a loaded profile passed in a bundle.
                if (this.activity.currentProfile != null) {
                    Bundle var3 = ProfileBaseActivity.profileToBundle(this.activity.currentProfile);
                    RoutingManager.startActivity(this.activity, RoutingManager.Key.SETTING_NICE_LIMIT, var3);
                }
                break;
            }
            default:
                RoutingManager.start(this.activity, RoutingManager.Key.SETTING_OPINION);
                break;
        }
    }
}
