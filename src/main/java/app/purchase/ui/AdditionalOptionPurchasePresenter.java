/*
 * Drives the additional-option purchase screen by observing two LiveData sources and turning each
 * change into calls on PurchaseView. One source is the view model's view state, and the other is
 * the billing state from the IabPurchaseViewModel. Both arrive at onChanged. Billing states are
 * routed through PurchaseStateDispatcher to the show* callbacks, while view states fill in member
 * status, banners and product content, or raise an error dialog. The load callbacks mark the view
 * state InPreparation and launch the API coroutine, and onLoadFinished also connects billing for
 * option products. Each dialog carries a DialogId that onDialogResult later maps to a route or to
 * closing the screen, so the dialogs shown here and the cases handled there have to change
 * together.
 */
package app.purchase.ui;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.activity.q_2;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import kotlin.NoWhenBranchMatchedException;
import app.dialog.TextDialogFragment;
import app.purchase.CallApiCoroutine;
import app.purchase.IabPurchaseViewModel;
import app.purchase.PurchaseViewModel;
import app.tracking.AppUtils;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.LiveDataState;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.entity.memberstatus.EkycState;
import jp.co.weltalin.android.partnerofficial.entity.purchase.AdditionalOptionPurchaseViewState;
import jp.co.weltalin.android.partnerofficial.entity.purchase.IabPurchaseState;
import jp.co.weltalin.android.partnerofficial.entity.purchase.PartnerProduct;
import jp.co.weltalin.android.partnerofficial.entity.purchase.ProductType;
import jp.co.weltalin.android.partnerofficial.views.purchase.AdditionalOptionPurchaseActivity;

/**
 * Implements Observer so that one onChanged method serves both observed LiveData, with the show*
 * billing callbacks coming from PurchaseStateListener.
 */
public final class AdditionalOptionPurchasePresenter implements Observer, PurchaseStateListener, PurchaseActionListener {

    /**
     * Supplies viewState, which is read to decide which actions are allowed, and mutableViewState,
     * which is written when loading starts or finishes.
     */
    public final PurchaseViewModel viewModel;

    /**
     * The billing side: its state LiveData feeds onChanged, and it is asked to connect, purchase,
     * restore and recover from errors.
     */
    public final IabPurchaseViewModel iabManager;

    /**
     * Every UI effect goes through this view, which is the activity passed as the second
     * constructor argument.
     */
    public final PurchaseView view;

    public AdditionalOptionPurchasePresenter(
            AdditionalOptionPurchaseActivity owner,
            AdditionalOptionPurchaseActivity view,
            PurchaseViewModel viewModel,
            IabPurchaseViewModel iabPurchaseViewModel) {
        this.view = view;
        this.viewModel = viewModel;
        this.iabManager = iabPurchaseViewModel;
        // Both registrations use the same lifecycle owner, so neither delivers updates once that
        // owner is destroyed, and both land in onChanged, which tells them apart by type.
        this.viewModel.viewState.observe(owner, this);
        this.iabManager.getState().observe(owner, this);
    }

    @Override
    public void onLoadStarted() {
        // Skipping when the state is already InPreparation keeps a repeated load start from
        // launching a second API coroutine.
        LiveDataState liveData = this.viewModel.viewState.getValue();
        boolean isInPreparation = liveData instanceof AdditionalOptionPurchaseViewState.InPreparation;
        if (!isInPreparation) {
            ((MutableLiveData) this.viewModel.mutableViewState.getValue()).setValue(AdditionalOptionPurchaseViewState.InPreparation.INSTANCE);
            calIfNeeded();
        }
    }

    /**
     * Unlike onLoadStarted, resets the view state to InPreparation and relaunches the API call
     * without checking, then connects billing for ProductType.OPTION.
     */
    @Override
    public void onLoadFinished() {
        ((MutableLiveData) this.viewModel.mutableViewState.getValue()).setValue(AdditionalOptionPurchaseViewState.InPreparation.INSTANCE);
        calIfNeeded();
        this.iabManager.connectBilling(ProductType.OPTION);
    }

    @Override
    public void startPurchase(Activity activity, PartnerProduct product) {
        LiveDataState liveDataState = this.viewModel.viewState.getValue();
        // Only the AvailablePurchase idle state starts a billing purchase. The activity must be a
        // BaseActivity, or the cast throws ClassCastException.
        if (liveDataState instanceof AdditionalOptionPurchaseViewState.Idle.AvailablePurchase) {
            BaseActivity baseActivity = (BaseActivity) activity;
            iabManager.startPurchase(baseActivity, product);
        } else {
            DialogId dialogId;
            String title;
            String message;
            String btnLabel;
            int result;
            // The age-verify dialog uses the positive button index, matching the positive check
            // that sends the user to the EKYC route in onDialogResult.
            if (liveDataState instanceof AdditionalOptionPurchaseViewState.Idle.AgeUnVerify) {
                dialogId = DialogId.ADDITIONAL_OPTION_PURCHASE_REQUIRE_AGE_VERIFY;
                title = q_2.e0(2131821603);
                message = q_2.e0(2131821602);
                btnLabel = q_2.e0(2131820805);
                result = DialogInterface.BUTTON_POSITIVE;
            } else if (liveDataState instanceof AdditionalOptionPurchaseViewState.Idle.AgeVerifyReviewing) {
                // This dialog reuses a monthly-plan id that has no case in onDialogResult, so its
                // answer leads to no further action there.
                dialogId = DialogId.MONTHLY_PLAN_PURCHASE_REVIEWING_AGE_VERIFY;
                title = q_2.e0(2131821605);
                message = q_2.e0(2131821604);
                btnLabel = q_2.e0(2131820734);
                result = DialogInterface.BUTTON_NEGATIVE;
            } else {
                // Any other state, including InPreparation and every Error state, ignores the
                // purchase tap.
                return;
            }
            TextDialogFragment dialog =
                    TextDialogFragment.newInstanceWithButtonIndex(
                            dialogId,
                            title,
                            message,
                            btnLabel,
                            result);
            this.view.showDialog(dialog, "dialog");
        }
    }

    @Override
    public void onDialogResult(DialogId id, int result) {
        // A null id returns early, because a switch on a null enum would throw
        // NullPointerException.
        if (id == null) {
            return;
        }
        switch (id) {
            case ADDITIONAL_OPTION_PURCHASE_REQUIRE_AGE_VERIFY:
                if (result == DialogInterface.BUTTON_POSITIVE) {
                    this.view.openRoute(RoutingManager.Key.EKYC);
                }
                break;
            // Finish, not-updated-status, subscription and API error dialogs all close the screen
            // whatever button was pressed.
            case ADDITIONAL_OPTION_PURCHASE_FINISH_PURCHASE:
            case ADDITIONAL_OPTION_PURCHASE_FINISH_RESTORE:
            case ADDITIONAL_OPTION_PURCHASE_FINISH_PURCHASE_NOT_UPDATED_STATUS:
            case ADDITIONAL_OPTION_PURCHASE_FINISH_RESTORE_NOT_UPDATED_STATUS:
            case ADDITIONAL_OPTION_PURCHASE_ALREADY_SUBSCRIBE:
            case ADDITIONAL_OPTION_PURCHASE_MONTHLY_PLAN_NOT_SUBSCRIBED:
            case ADDITIONAL_OPTION_PURCHASE_MONTHLY_PLAN_NOT_PAYMENT_IAB:
            case ADDITIONAL_OPTION_PURCHASE_REQUIRE_API_ERROR:
                this.view.close();
                break;
            // For a pending subscription, a positive answer opens member status first, and the
            // screen closes in either case.
            case ADDITIONAL_OPTION_PURCHASE_PENDING:
                if (result == DialogInterface.BUTTON_POSITIVE) {
                    this.view.openRoute(RoutingManager.Key.MEMBER_STATUS);
                }
                this.view.close();
                break;
            // Any other id, such as the monthly-plan reviewing id, falls through with no action.
            default:
        }
    }

    @Override
    public void onPurchaseCompleted() {
        // Follows a completed purchase with a restore request on the billing side.
        iabManager.startRestore();
    }

    @Override
    public void showStartPurchase(IabPurchaseState.StartPurchase state) {
        // Passes an empty string where InPurchase and the restore callbacks pass progress text.
        this.view.showRestoreMessage("");
    }

    @Override
    public void showFinishPurchase(IabPurchaseState.FinishPurchase state) {
        // Hides loading before showing the dialog. Its FINISH_PURCHASE id makes onDialogResult
        // close the screen.
        this.view.hideLoading();
        TextDialogFragment dialog =
                TextDialogFragment.newInstanceWithButtonIndex(
                        DialogId.ADDITIONAL_OPTION_PURCHASE_FINISH_PURCHASE,
                        q_2.e0(2131821616),
                        q_2.e0(2131821614),
                        q_2.e0(2131820734),
                        DialogInterface.BUTTON_NEGATIVE
                );
        this.view.showDialog(dialog, "dialog");
    }

    @Override
    public void showError(IabPurchaseState.Error state) {
        // Runs two independent checks. The first picks a purchase label for most error kinds, and
        // the second adds caution and banner, or a status dialog. A PrepareError passes through
        // both.
        this.view.hideLoading();
        DialogId dialogId;
        String title;
        String message;
        String buttonTxt;
        String label = null;
        if (state instanceof IabPurchaseState.Error.PrepareError) {
            label = q_2.e0(2131821607);
        } else if (state instanceof IabPurchaseState.Error.PurchaseError) {
            label = q_2.e0(2131821608);
        } else if (state instanceof IabPurchaseState.Error.PurchaseLaunchError) {
            label = q_2.e0(2131821610);
        } else if (state instanceof IabPurchaseState.Error.PurchaseCancelError) {
            label = q_2.e0(2131821609);
        } else if (state instanceof IabPurchaseState.Error.RestoreError) {
            label = q_2.e0(2131821611);
        } else if (state instanceof IabPurchaseState.Error.NotNeedRestoreError) {
            label = q_2.e0(2131821612);
        } else if (state instanceof IabPurchaseState.Error.UnExpectedError) {
            label = q_2.e0(2131821613);
        }
        // Error kinds matched by none of the label checks leave the current purchase label
        // untouched.
        boolean showLabelText = label != null;
        if (showLabelText) {
            this.view.showPurchaseLabel(label);
        }
        // Only PrepareError and the two not-updated-status errors get a visible response here. Any
        // other error shows at most the label.
        if (state instanceof IabPurchaseState.Error.PrepareError) {
            this.view.showCaution();
            this.view.showBanner();
        } else if (state instanceof IabPurchaseState.Error.PurchaseNotUpdatedStatusError) {
            dialogId = DialogId.ADDITIONAL_OPTION_PURCHASE_FINISH_PURCHASE_NOT_UPDATED_STATUS;
            title = q_2.e0(2131821616);
            message = q_2.e0(2131821615);
            buttonTxt = q_2.e0(2131820734);
            this.view.showDialog(TextDialogFragment.newInstanceWithButtonIndex(dialogId, title, message, buttonTxt, DialogInterface.BUTTON_NEGATIVE), "dialog");
        } else if (state instanceof IabPurchaseState.Error.RestoreNotUpdatedStatusError) {
            dialogId = DialogId.ADDITIONAL_OPTION_PURCHASE_FINISH_RESTORE_NOT_UPDATED_STATUS;
            title = q_2.e0(2131821645);
            message = q_2.e0(2131821644);
            buttonTxt = q_2.e0(2131820734);
            this.view.showDialog(TextDialogFragment.newInstanceWithButtonIndex(dialogId, title, message, buttonTxt, DialogInterface.BUTTON_NEGATIVE), "dialog");
        }
        // Every error, whichever branch ran, ends by asking the billing side to recover, after any
        // dialog has been requested.
        this.iabManager.recoverFromError();
    }

    @Override
    public void showMaintenance(IabPurchaseState.Maintenance state) {
        // Maintenance shows the feature list and the banner instead of products.
        this.view.showFeatures();
        this.view.showBanner();
    }

    @Override
    public void showPreparation(IabPurchaseState.InPreparation state) {
        this.view.hideBanner();
    }

    @Override
    public void showInPurchase(IabPurchaseState.InPurchase state) {
        String text = q_2.e0(R.string.purchase_progress_in_purchase);
        this.view.showRestoreMessage(text);
    }

    @Override
    public void showPurchaseReady(IabPurchaseState.PurchaseReady state) {
        // Reads the other LiveData, so the result depends on which view state is current when
        // billing becomes ready. If the API call has already failed, products are withheld and the
        // caution and banner are shown instead.
        LiveDataState viewState = this.viewModel.viewState.getValue();
        boolean isErrorState = viewState instanceof AdditionalOptionPurchaseViewState.Error.ApiError;
        if (isErrorState) {
            this.view.showCaution();
            this.view.showBanner();
        } else {
            this.view.showProducts(state.getProducts());
            this.view.showRestoreDialog();
        }
    }

    @Override
    public void showStartRestore(IabPurchaseState.StartRestore state) {
        String text2 = q_2.e0(R.string.purchase_progress_start_restore);
        this.view.showRestoreMessage(text2);
    }

    @Override
    public void showInRestore(IabPurchaseState.InRestore state) {
        String text = q_2.e0(R.string.purchase_progress_in_restore);
        this.view.showRestoreMessage(text);
    }

    @Override
    public void showFinishRestore(IabPurchaseState.FinishRestore state) {
        // Follows the same pattern as showFinishPurchase, with the FINISH_RESTORE id that
        // onDialogResult maps to closing the screen.
        this.view.hideLoading();
        TextDialogFragment dialog =
                TextDialogFragment.newInstanceWithButtonIndex(
                        DialogId.ADDITIONAL_OPTION_PURCHASE_FINISH_RESTORE,
                        q_2.e0(2131821645),
                        q_2.e0(2131821642),
                        q_2.e0(2131820734),
                        DialogInterface.BUTTON_NEGATIVE
                );
        this.view.showDialog(dialog, "dialog");
    }

    @Override
    public void onChanged(Object state) {
        // PurchaseStateDispatcher is nested in PurchaseStateListener, so this class inherits it
        // and can name it without a qualifier.
        if (state instanceof IabPurchaseState) {
            IabPurchaseState iabPurchaseState = (IabPurchaseState) state;
            PurchaseStateDispatcher.dispatch(this, iabPurchaseState);
        } else if (state instanceof AdditionalOptionPurchaseViewState) {
            AdditionalOptionPurchaseViewState viewState = (AdditionalOptionPurchaseViewState) state;
            if (viewState instanceof AdditionalOptionPurchaseViewState.InPreparation) {
                // Nothing to show while the view state is being prepared.
            } else if (viewState instanceof AdditionalOptionPurchaseViewState.Idle) {
                // An Idle state fills the header from the member status first, then the banners,
                // then the per-product content.
                AdditionalOptionPurchaseViewState.Idle idleState = (AdditionalOptionPurchaseViewState.Idle) viewState;
                this.view.showFeatureLabel(idleState.getPurchaseMemberStatus().getMemberStatusText());
                EkycState ekycState = idleState.getPurchaseMemberStatus().getEkycState();
                if (ekycState instanceof EkycState.Show) {
                    this.view.showTitle(((EkycState.Show) ekycState).getState());
                } else if (ekycState instanceof EkycState.Hide) {
                    this.view.showError();
                }
                if (idleState.getBanners() == null) {
                    this.view.finishPurchase();
                } else {
                    this.view.showBannerAt(idleState.getBanners());
                }
                // Which content is built depends on which AppUtils check on the gender value
                // passes first. If neither passes, contentByProduct stays null and no content is
                // shown.
                ContentByProduct contentByProduct = null;
                if (AppUtils.isTwoFlag(idleState.getGender())) {
                    String planName = q_2.e0(2131821592);
                    // The four texts in each branch take the same planName argument, so the two
                    // branches differ only in plan name, in the boolean flag and in the five int
                    // arguments.
                    String featureLabel = q_2.f0(2131821590, planName);
                    String purchaseLabel = q_2.f0(2131821598, planName);
                    String cautionText = q_2.f0(2131821593, planName);
                    String restoreMessage = q_2.f0(2131821648, planName);
                    contentByProduct = new ContentByProduct(
                            planName,
                            featureLabel,
                            purchaseLabel,
                            cautionText,
                            true,
                            restoreMessage,
                            2131231133,
                            2131231129,
                            2131231130,
                            2131231131,
                            2131231132);
                } else if (AppUtils.isOne(idleState.getGender())) {
                    String planName = q_2.e0(2131821591);
                    String featureLabel = q_2.f0(2131821590, planName);
                    String purchaseLabel = q_2.f0(2131821598, planName);
                    String cautionText = q_2.f0(2131821593, planName);
                    String restoreMessage = q_2.f0(2131821648, planName);
                    contentByProduct = new ContentByProduct(planName,
                            featureLabel,
                            purchaseLabel,
                            cautionText,
                            false,
                            restoreMessage,
                            2131231128,
                            2131231124,
                            2131231125,
                            2131231126,
                            2131231127);
                }
                if (contentByProduct != null) {
                    this.view.showContent(contentByProduct);
                }
            } else if (viewState instanceof AdditionalOptionPurchaseViewState.Error) {
                AdditionalOptionPurchaseViewState.Error errorState = (AdditionalOptionPurchaseViewState.Error) viewState;
                DialogId dialogId;
                String title;
                String message;
                String buttonTxt;
                // Negative is the default button index. Only PendingSubscribe switches to
                // positive, matching the positive check in the PENDING case of onDialogResult.
                int result = DialogInterface.BUTTON_NEGATIVE;
                if (errorState instanceof AdditionalOptionPurchaseViewState.Error.ApiError) {
                    dialogId = DialogId.ADDITIONAL_OPTION_PURCHASE_REQUIRE_API_ERROR;
                    title = q_2.e0(2131821589);
                    message = q_2.e0(2131821606);
                    buttonTxt = q_2.e0(2131820734);
                } else if (errorState instanceof AdditionalOptionPurchaseViewState.Error.AlreadySubscribe) {
                    dialogId = DialogId.ADDITIONAL_OPTION_PURCHASE_ALREADY_SUBSCRIBE;
                    // AlreadySubscribe is the only error whose title takes a value from the state,
                    // namely its plan name.
                    String planName = ((AdditionalOptionPurchaseViewState.Error.AlreadySubscribe) errorState).getPlanName();
                    title = q_2.f0(2131821584, planName);
                    message = q_2.e0(2131821583);
                    buttonTxt = q_2.e0(2131820734);
                } else if (errorState instanceof AdditionalOptionPurchaseViewState.Error.MonthlyPlanNotSubscribed) {
                    dialogId = DialogId.ADDITIONAL_OPTION_PURCHASE_MONTHLY_PLAN_NOT_SUBSCRIBED;
                    title = q_2.e0(2131821588);
                    message = q_2.e0(2131821587);
                    buttonTxt = q_2.e0(2131820734);
                } else if (errorState instanceof AdditionalOptionPurchaseViewState.Error.MonthlyPlanNotPaymentIab) {
                    dialogId = DialogId.ADDITIONAL_OPTION_PURCHASE_MONTHLY_PLAN_NOT_PAYMENT_IAB;
                    title = q_2.e0(2131821586);
                    message = q_2.e0(2131821585);
                    buttonTxt = q_2.e0(2131820734);
                } else if (errorState instanceof AdditionalOptionPurchaseViewState.Error.PendingSubscribe) {
                    dialogId = DialogId.ADDITIONAL_OPTION_PURCHASE_PENDING;
                    title = q_2.e0(2131820889);
                    message = q_2.e0(2131821629);
                    buttonTxt = q_2.e0(2131821628);
                    result = DialogInterface.BUTTON_POSITIVE;
                } else {
                    // An Error subtype without a branch here throws NoWhenBranchMatchedException
                    // instead of silently showing nothing.
                    throw new NoWhenBranchMatchedException();
                }
                TextDialogFragment dialog =
                        TextDialogFragment.newInstanceWithButtonIndex(
                                dialogId,
                                title,
                                message,
                                buttonTxt,
                                result);
                this.view.showDialog(dialog, "dialog");
            }
        }
    }

    // Launches the API call coroutine in the view model's scope.
    private void calIfNeeded() {
        // Each call launches a fresh CallApiCoroutine with an empty context and default start.
        // Only onLoadStarted guards against launching it twice.
        PurchaseViewModel viewModel = this.viewModel;
        kotlinx.coroutines.BuildersKt.launch(AppUtils.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, continuation) -> new CallApiCoroutine(viewModel).invoke(scope, continuation));
    }
}
