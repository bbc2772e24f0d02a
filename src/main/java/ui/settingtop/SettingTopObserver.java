/*
 * Connects a settings screen to its view model. The constructor adds the view model to the owner's
 * lifecycle and subscribes this observer to the view model's state LiveData, so onChanged runs for
 * each state delivered while the owner is active. A Confirm.YidDelete state shows a text dialog. A
 * Transition.YidDelete state starts DeleteIdActivity with dialog strings attached. Every other
 * state is ignored.
 */
package ui.settingtop;

import android.content.Intent;

import androidx.activity.PartnerUtils;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.dialog.TextDialogFragment;

import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingTopActivity;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.entity.setting.SettingTopViewState;
import jp.co.weltalin.android.partnerofficial.viewmodels.setting.SettingTopViewModel;
import jp.co.weltalin.yconnect.sso.DeleteIdActivity;
import jp.co.weltalin.yconnect.sso.DeleteIdBlockLoginDialogInfo;

import kotlin.jvm.internal.Intrinsics;

public final class SettingTopObserver implements Observer {

  public final SettingTopViewModel viewModel;
  public final SettingTopContract viewContract;

  public SettingTopObserver(
      LifecycleOwner owner,
      SettingTopContract viewContract,
      SettingTopViewModel viewModel
  ) {
    this.viewContract = viewContract;
    this.viewModel = viewModel;

    owner.getLifecycle().addObserver(viewModel);
    // Passing the owner ties the subscription to its lifecycle, so LiveData removes this observer
    // when the owner is destroyed.
    viewModel.getStateLiveData().observe(owner, this);
  }

  @Override
  public void onChanged(Object o) {
    // A value of another type throws ClassCastException. A null value passes the cast but then
    // fails the null check.
    SettingTopViewState state = (SettingTopViewState) o;
    Intrinsics.checkNotNullParameter(state, "state");
    if (state instanceof SettingTopViewState.Confirm) {
      SettingTopViewState.Confirm confirm = (SettingTopViewState.Confirm) state;
      if (confirm instanceof SettingTopViewState.Confirm.YidDelete) {
        DialogId dialogId = DialogId.SETTING_TO_YID_DELETE_CONFIRM;
        DialogFragment dialog = TextDialogFragment.newInstance(
                dialogId,
                PartnerUtils.getStringRes(2131821299),
                ((SettingTopViewState.Confirm.YidDelete) confirm).getMessage(),
                PartnerUtils.getStringRes(2131821964),
                PartnerUtils.getStringRes(2131821960)
        );
        // viewContract must actually be a SettingTopActivity, or this cast throws. The dialog is
        // tagged with the DialogId name, so it can be found in the fragment manager by that tag.
        dialog.show(((SettingTopActivity) viewContract).getSupportFragmentManager(),
                dialogId.name());
      }


    } else if (state instanceof SettingTopViewState.Transition) {
      SettingTopViewState.Transition transition = (SettingTopViewState.Transition) state;
      if (transition instanceof SettingTopViewState.Transition.YidDelete) {
        // The intent is built with the application instance as its context but started through the
        // activity.
        Intent deleteId = new Intent(PartnerApplication.instance, DeleteIdActivity.class);
        DeleteIdBlockLoginDialogInfo info = (new DeleteIdBlockLoginDialogInfo(PartnerUtils.getStringRes(2131821959), PartnerUtils.getStringRes(2131821958), PartnerUtils.getStringRes(2131821484), PartnerUtils.getStringRes(2131820718)));
        // The receiving activity must read the info back using this exact key.
        deleteId.putExtra("DELETE_ID_BLOCK_LOGIN_DIALOG_INFO", info);
        ((SettingTopActivity) viewContract).startActivity(deleteId);
      }
    }
  }
}
