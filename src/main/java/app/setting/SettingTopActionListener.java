/*
 * Click handler for the settings top screen that maps an action code to one task: 0 shows a logout
 * confirmation dialog, 1 opens the license screen, 2 starts a YidDeleteCoroutine on the screen's
 * view model, 3 opens the footprint screen with the current profile, 4 opens the hide list, and
 * any other value opens the privacy policy. Each navigation goes through RoutingManager, with the
 * activity as the starting point.
 */
package app.setting;

import android.os.Bundle;
import android.view.View;

import androidx.activity.PartnerUtils;
import androidx.lifecycle.ViewModelKt;

import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingTopActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.entity.setting.SettingTopViewState;
import jp.co.weltalin.android.partnerofficial.viewmodels.setting.SettingTopViewModel;

import app.dialog.TextDialogFragment;
import app.payment.YidDeleteCoroutine;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SettingTopActionListener implements View.OnClickListener
{
    /**
     * Fixed at construction; every value above 4 reaches the default branch.
     */
    public final int action;
    public final SettingTopActivity activity;

    public SettingTopActionListener(SettingTopActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (this.action) {
            case 0: {
                /* Dialog Logout */
                // Shown with the "dialog" tag on this activity's fragment manager. The four
                // arguments are string resources.
                TextDialogFragment.newInstance(DialogId.SETTING_TOP_ACTIVITY_LOGOUT, PartnerUtils.getStringRes(2131821162), PartnerUtils.getStringRes(2131821161),
                        PartnerUtils.getStringRes(2131821160), PartnerUtils.getStringRes(2131820718)).show(this.activity.getSupportFragmentManager(), "dialog");
                break;
            }
            case 1: {
                RoutingManager.start(this.activity, RoutingManager.Key.SETTING_LICENSE);
                break;
            }
            case 2: {
                // Reached through the activity's presenter, so the presenter must exist by the
                // time the view is clicked.
                SettingTopViewModel viewModel = this.activity.presenter.viewModel;

                // Only start when idle; switch to loading and launch the request.
                if (viewModel.getStateLiveData().getValue() instanceof SettingTopViewState.Idle) {
                    // Setting Loading first makes a repeated tap fail the Idle check above, so a
                    // tap while Loading starts nothing.
                    viewModel.getStateLiveData().setValue(SettingTopViewState.Loading.INSTANCE);
                    // Launched in the view model's scope, so the work is cancelled when the view
                    // model is cleared; the lambda runs YidDeleteCoroutine with the same view
                    // model.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> new YidDeleteCoroutine(viewModel).run(scope, continuation));
                }

                break;
            }
            case 3: {
                /* MyProfile openFootprint */
                // The tap does nothing until a profile is available.
                if (this.activity.currentProfile != null) {
                    // Packs the profile under the key that ProfileBaseActivity uses.
                    Bundle var2 = ProfileBaseActivity.profileToBundle(this.activity.currentProfile);
                    RoutingManager.startActivity(this.activity, RoutingManager.Key.SETTING_FOOTPRINT, var2);
                }
                break;
            }
            case 4: {
                RoutingManager.start(this.activity, RoutingManager.Key.HIDE_LIST);
                break;
            }
            default: {
                // Catches action 5 and every other value not listed.
                RoutingManager.start(this.activity, RoutingManager.Key.SETTING_PRIVACY_POLICY);
                break;
            }
        }
    }
}
