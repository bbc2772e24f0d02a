/*
 * Drives the global navigation UI from GlobalNavViewModel.stateLiveData. The constructor registers
 * this object as an observer for the owner's lifecycle. startPreparation moves the state to
 * InPreparation and launches viewModel.prepare in the view-model scope, and onChanged maps each
 * state (InPreparation, the AutoDisplay kinds, Idle, Error) to calls on the activity. The view
 * contract is cast to GlobalNavActivity in every branch, so it must be that activity.
 */
package globalnav.observer;

import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.activity.i_2;
import androidx.activity.PartnerUtils;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;

import app.dialog.BaseDialogFragment;
import app.dialog.ImageDialogFragment;
import app.globalnav.GlobalNavViewModel;
import app.handlers.ActivityClickListener2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.GlobalNavActivity;
import jp.co.weltalin.android.partnerofficial.entity.Reward;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.entity.globalnav.BestMatchButtonState;
import jp.co.weltalin.android.partnerofficial.entity.globalnav.GlobalNavigationViewState;
import jp.co.weltalin.android.partnerofficial.view.LoginBonusImageView;

/**
 * グローバルナビの画面状態監視クラス。
 */
public final class GlobalNavStateObserver implements Observer<GlobalNavigationViewState> {
    public final GlobalNavView view;
    public final GlobalNavViewModel viewModel;

    /**
     * コンストラクタ。
     *
     * @param lifeCycleOwner ライフサイクルのオーナー
     * @param viewContract   ビューコントラクト
     * @param viewModel      ビューモデル
     */
    public GlobalNavStateObserver(LifecycleOwner lifeCycleOwner,
                                  GlobalNavView viewContract,
                                  GlobalNavViewModel viewModel) {
        this.view = viewContract;
        this.viewModel = viewModel;
        // Observation starts as soon as the object is built; LiveData then delivers the current
        // value once the owner is at least started.
        setObserver(lifeCycleOwner, viewModel);
    }

    /**
     * ビューモデルが持つライブデータの監視を開始する。
     *
     * @param lifeCycleOwner ライフサイクルのオーナー
     * @param viewModel      ビューモデル
     */
    private void setObserver(LifecycleOwner lifeCycleOwner, GlobalNavViewModel viewModel) {
        // Because of the lifecycle owner, updates arrive only while the owner is active, and the
        // observer is removed when the owner is destroyed.
        viewModel.stateLiveData.observe(lifeCycleOwner, this);
    }

    /**
     * 準備初期処理の開始。
     */
    public void startPreparation() {
        // Skips when the state is already InPreparation, so repeated calls do not launch another
        // preparation. The state is set before it starts.
        if (!(viewModel.stateLiveData.getValue() instanceof GlobalNavigationViewState.InPreparation)) {
            // setValue must run on the main thread, and onChanged is called synchronously from it,
            // so the activity hides the floating image before preparation starts.
            viewModel.stateLiveData.setValue(GlobalNavigationViewState.InPreparation.INSTANCE);
            // prepare runs in viewModelScope, so it is cancelled when the view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> viewModel.prepare(continuation));
        }
    }

    /**
     * ライブデータ更新された際の処理。
     * 画面状態に応じてUI制御を行います。
     *
     * @param state 更新されたデータ
     */
    @Override
    public void onChanged(GlobalNavigationViewState state) {
        if (state instanceof GlobalNavigationViewState.InPreparation) {
            ((GlobalNavActivity) view).hideFloatingImage();
        } else if (state instanceof GlobalNavigationViewState.AutoDisplay) {
            // Only the three subtypes tested below react; any other AutoDisplay state does
            // nothing.
            GlobalNavigationViewState.AutoDisplay display =
                    (GlobalNavigationViewState.AutoDisplay) state;
            if (display instanceof GlobalNavigationViewState.AutoDisplay.BestMatchScreen) {
                // ベスマ画面自動表示
                ((GlobalNavActivity) view).showBestMatchFragment();
            } else if (display instanceof GlobalNavigationViewState.AutoDisplay.LoginBonus) {
                // ログインボーナス表示
                Reward reward = ((GlobalNavigationViewState.AutoDisplay.LoginBonus) display).getReward();
                // The reward image is set first, then the view is made visible and faded in with
                // the platform fade_in animation.
                GlobalNavActivity activity = (GlobalNavActivity) view;
                ((LoginBonusImageView) activity.binding.loginBonusImage).setImageLoginBonus(reward);
                View loginBonusView = (LoginBonusImageView) activity.binding.loginBonusImage;
                loginBonusView.setVisibility(View.VISIBLE);
                loginBonusView.startAnimation(AnimationUtils.loadAnimation(loginBonusView.getContext(), android.R.anim.fade_in));
                // The no-argument Handler uses the calling thread's Looper, which is the main
                // thread because LiveData delivers there; the posted task runs 5000 ms, about 5
                // seconds, later.
                new Handler().postDelayed(new i_2(loginBonusView, 9), 5000L);
            } else if (display instanceof GlobalNavigationViewState.AutoDisplay.EkycSolicit) {
                // 本人確認書類アップロード依頼
                DialogId dialogId = DialogId.EKYC_SOLICIT;
                // The dialog id's name, "EKYC_SOLICIT", is also used as the tag passed to
                // showDialogOnce.
                BaseDialogFragment dialog = ImageDialogFragment
                        .newInstance(dialogId,
                                     ImageDialogFragment.ImageType.EKYC_SOLICIT,
                                     PartnerUtils.getStringRes(R.string.image_dialog_title_ekyc_solicit),
                                     -1);
                // Not cancelable, so back presses and outside touches do not close it.
                dialog.setCancelable(false);
                ((GlobalNavActivity) view).showDialogOnce(dialog, dialogId.name());
            }
        } else if (state instanceof GlobalNavigationViewState.Idle) {
            // ベスマ状態を渡す
            BestMatchButtonState bestMatchButtonState = ((GlobalNavigationViewState.Idle) state).getBestMatchButtonState();
            // Only Visible carries an image resource; Invisible hides the button, and any other
            // button state leaves it unchanged.
            if (bestMatchButtonState instanceof BestMatchButtonState.Visible) {
                int tipsImageRes = ((BestMatchButtonState.Visible) bestMatchButtonState).getImageRes();
                GlobalNavActivity activity = (GlobalNavActivity) view;
                // While a fragment is on the back stack (the best match screen), the button stays
                // hidden.
                if (activity.getSupportFragmentManager().getBackStackEntryCount() != 0) {
                    // Checked before showing, so moving to Idle while a fragment is on the back
                    // stack does not bring the button back over it.
                    activity.hideFloatingImage();
                } else {
                    ((ImageView) activity.binding.bestMatchButton).setVisibility(View.VISIBLE);
                    ((ImageView) activity.binding.bestMatchButton).setEnabled(true);
                    ((ImageView) activity.binding.bestMatchButton).setImageResource(tipsImageRes);
                    ((ImageView) activity.binding.bestMatchButton).setOnClickListener(new ActivityClickListener2(activity, 1));
                }
            } else if (bestMatchButtonState instanceof BestMatchButtonState.Invisible) {
                ((GlobalNavActivity) view).hideFloatingImage();
            }
        } else if (state instanceof GlobalNavigationViewState.Error) {
            ((GlobalNavActivity) view).hideFloatingImage();
        }
    }
}
