/*
 * Drives the monthly-plan purchase screen from two state streams: the view model's plan state and
 * the billing state, both observed by this one object and told apart by type in onChanged. Billing
 * states are passed on to the PurchaseStateListener methods here, while plan states set the title,
 * eKYC message, banners and blocking dialogs directly. Dialog answers come back through
 * showDialog, which closes the screen or opens a route by dialog id. The view-callback methods
 * feed user actions back into the view model and billing, so every UI change and every action runs
 * through the three fields.
 */
package app.purchase.ui;

import android.app.Activity;

import androidx.lifecycle.Observer;
import app.dialog.TextDialogFragment;
import app.purchase.IabPurchaseViewModel;
import app.purchase.PreparePurchaseTask;
import app.purchase.SubscriptionViewModel;
import app.tracking.AppUtils;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.LiveDataState;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.entity.memberstatus.EkycState;
import jp.co.weltalin.android.partnerofficial.entity.purchase.IabPurchaseState;
import jp.co.weltalin.android.partnerofficial.entity.purchase.MonthlyPlanPurchaseViewState;
import jp.co.weltalin.android.partnerofficial.entity.purchase.PartnerProduct;
import jp.co.weltalin.android.partnerofficial.entity.purchase.ProductType;
import jp.co.weltalin.android.partnerofficial.views.purchase.MonthlyPlanPurchaseActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MonthlyPlanPurchaseObserver implements Observer, PurchaseStateListener, PurchaseViewCallbacks {
    /**
     * The activity, seen through PurchaseScreenView; all UI output of this class goes through it.
     */
    public final PurchaseScreenView view;
    public final SubscriptionViewModel viewModel;
    public final IabPurchaseViewModel billing;

    /**
     * The first argument is only the lifecycle owner for both observations, while the second is
     * the view being driven; LiveData delivers to this observer only while that owner is at least
     * started.
     */
    public MonthlyPlanPurchaseObserver(MonthlyPlanPurchaseActivity monthlyPlanPurchaseActivity, MonthlyPlanPurchaseActivity viewContract, SubscriptionViewModel viewModel, IabPurchaseViewModel billing) {
        Intrinsics.checkNotNullParameter(monthlyPlanPurchaseActivity, "owner");
        Intrinsics.checkNotNullParameter(viewContract, "viewContract");
        this.view = viewContract;
        this.viewModel = viewModel;
        this.billing = billing;
        // Both streams share this Observer, which is why onChanged must branch on the state's
        // type.
        viewModel.liveData.observe(monthlyPlanPurchaseActivity, this);
        billing.getState().observe(monthlyPlanPurchaseActivity, this);
    }

    @Override // app.purchase.ui.PurchaseViewCallbacks
    public final void dismissLoading() {
        SubscriptionViewModel subscriptionViewModel = this.viewModel;
        // reload the plan state unless a reload is already running
        if (!(subscriptionViewModel.liveData.getValue() instanceof MonthlyPlanPurchaseViewState.InPreparation)) {
            ((androidx.lifecycle.MutableLiveData) subscriptionViewModel.mutableLiveData.getValue()).setValue(MonthlyPlanPurchaseViewState.InPreparation.INSTANCE);
            // InPreparation is set before the coroutine is launched, so a repeated call during the
            // reload already sees it and skips; PreparePurchaseTask then runs in the view model's
            // scope.
            kotlinx.coroutines.BuildersKt.launch(AppUtils.getViewModelScope(subscriptionViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    (scope, continuation) -> new PreparePurchaseTask(subscriptionViewModel).invoke(scope, continuation));
        }
    }

    @Override // app.purchase.ui.PurchaseViewCallbacks
    public final void showError() {
        SubscriptionViewModel subscriptionViewModel = this.viewModel;
        ((androidx.lifecycle.MutableLiveData) subscriptionViewModel.mutableLiveData.getValue()).setValue(MonthlyPlanPurchaseViewState.InPreparation.INSTANCE);
        kotlinx.coroutines.BuildersKt.launch(AppUtils.getViewModelScope(subscriptionViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, continuation) -> new PreparePurchaseTask(subscriptionViewModel).invoke(scope, continuation));
        // Billing is reconnected for subscription products only after the plan reload has been
        // queued.
        this.billing.connectBilling(ProductType.SUBSCRIBE);
    }

    @Override // app.purchase.ui.PurchaseViewCallbacks
    public final void startPurchase(Activity activity, PartnerProduct partnerProduct) {
        Intrinsics.checkNotNullParameter(partnerProduct, "product");
        // If no plan state has been posted yet this is null, no case below matches and the tap is
        // ignored.
        MonthlyPlanPurchaseViewState state = (MonthlyPlanPurchaseViewState) this.viewModel.liveData.getValue();
        if (state instanceof MonthlyPlanPurchaseViewState.Idle.AvailablePurchase) {
            // Only an available plan reaches billing; the activity must be a BaseActivity, as it
            // is cast here.
            this.billing.startPurchase((BaseActivity) activity, partnerProduct);
            return;
        }
        DialogId dialogId;
        String title;
        String message;
        String button;
        int buttonIndex;
        // The two age cases build the same text dialog with different id, texts and button index;
        // the require-verify dialog uses -1, the index showDialog answers by opening the EKYC
        // route.
        if (state instanceof MonthlyPlanPurchaseViewState.Idle.AgeUnVerify) {
            dialogId = DialogId.MONTHLY_PLAN_PURCHASE_REQUIRE_AGE_VERIFY;
            title = androidx.activity.q_2.e0(2131821603);
            message = androidx.activity.q_2.e0(2131821602);
            button = androidx.activity.q_2.e0(2131820805);
            buttonIndex = -1;
        } else {
            if (!(state instanceof MonthlyPlanPurchaseViewState.Idle.AgeVerifyReviewing)) {
                // Any other plan state, such as InPreparation or an error, leaves the tap without
                // effect.
                return;
            }
            dialogId = DialogId.MONTHLY_PLAN_PURCHASE_REVIEWING_AGE_VERIFY;
            title = androidx.activity.q_2.e0(2131821605);
            message = androidx.activity.q_2.e0(2131821604);
            button = androidx.activity.q_2.e0(2131820734);
            buttonIndex = -2;
        }
        this.view.showFragment(TextDialogFragment.newInstanceWithButtonIndex(dialogId, title, message, button, buttonIndex), "dialog");
    }

    @Override // app.purchase.ui.PurchaseViewCallbacks
    public final void showDialog(DialogId dialogId, int which) {
        // A switch on a null enum throws NullPointerException, so a missing id is dropped here.
        if (dialogId == null) {
            return;
        }
        switch (dialogId) {
            case MONTHLY_PLAN_PURCHASE_PENDING:
                // Only index -1 opens member status; either way control then falls into the close
                // group.
                if (which == -1) {
                    this.view.openRoute(RoutingManager.Key.MEMBER_STATUS);
                }
                // the pending dialog closes the screen as well
            case MONTHLY_PLAN_PURCHASE_FINISH_PURCHASE:
            case MONTHLY_PLAN_PURCHASE_FINISH_RESTORE:
            case MONTHLY_PLAN_PURCHASE_FINISH_PURCHASE_NOT_UPDATED_STATUS:
            case MONTHLY_PLAN_PURCHASE_FINISH_RESTORE_NOT_UPDATED_STATUS:
            case MONTHLY_PLAN_PURCHASE_ALREADY_SUBSCRIBE:
                this.view.close();
                break;
            case MONTHLY_PLAN_PURCHASE_REQUIRE_AGE_VERIFY:
                // Here -1 opens the EKYC route, and the screen stays open for any index.
                if (which == -1) {
                    this.view.openRoute(RoutingManager.Key.EKYC);
                }
                break;
            // Other dialog ids need no follow-up.
            default:
                break;
        }
    }

    @Override // app.purchase.ui.PurchaseViewCallbacks
    public final void retry() {
        // Retrying runs a billing restore, not a new purchase.
        this.billing.startRestore();
    }

    @Override // app.purchase.ui.PurchaseStateListener
    public final void showStartPurchase(IabPurchaseState.StartPurchase startPurchase) {
        Intrinsics.checkNotNullParameter(startPurchase, "state");
        // An empty string goes to showLink where the other progress handlers pass their progress
        // text.
        this.view.showLink("");
    }

    @Override // app.purchase.ui.PurchaseStateListener
    public final void showFinishPurchase(IabPurchaseState.FinishPurchase finishPurchase) {
        Intrinsics.checkNotNullParameter(finishPurchase, "state");
        this.view.showProgress();
        // When this dialog is answered, showDialog receives FINISH_PURCHASE and closes the screen.
        this.view.showFragment(TextDialogFragment.newInstanceWithButtonIndex(DialogId.MONTHLY_PLAN_PURCHASE_FINISH_PURCHASE, androidx.activity.q_2.e0(2131821616), androidx.activity.q_2.e0(2131821614), androidx.activity.q_2.e0(2131820734), -2), "dialog");
    }

    @Override // app.purchase.ui.PurchaseStateListener
    public final void showError(IabPurchaseState.Error error) {
        int messageRes;
        Intrinsics.checkNotNullParameter(error, "state");
        this.view.showProgress();
        boolean isPrepareError = error instanceof IabPurchaseState.Error.PrepareError;
        String message = null;
        // The chain maps each error subtype to a message resource, the first matching check
        // winning; any subtype not listed ends at -1.
        if (isPrepareError) {
            messageRes = 2131821607;
        } else if (error instanceof IabPurchaseState.Error.PurchaseError) {
            messageRes = 2131821608;
        } else if (error instanceof IabPurchaseState.Error.PurchaseLaunchError) {
            messageRes = 2131821610;
        } else if (error instanceof IabPurchaseState.Error.PurchaseCancelError) {
            messageRes = 2131821609;
        } else if (error instanceof IabPurchaseState.Error.RestoreError) {
            messageRes = 2131821611;
        } else if (error instanceof IabPurchaseState.Error.NotNeedRestoreError) {
            messageRes = 2131821612;
        } else if (error instanceof IabPurchaseState.Error.UnExpectedError) {
            messageRes = 2131821613;
        } else {
            messageRes = -1;
        }
        // With -1 no text is looked up, message stays null and showPrice is skipped; a
        // RestoreError, for example, picks 2131821611 and its text is shown.
        if (messageRes != -1) {
            message = androidx.activity.q_2.e0(messageRes);
        }
        if (message != null) {
            this.view.showPrice(message);
        }
        // A prepare error leaves nothing to buy, so loading is hidden and the empty view shown;
        // the two not-updated-status errors instead open dialogs whose ids make showDialog close
        // the screen.
        if (isPrepareError) {
            this.view.hideLoading();
            this.view.showEmpty();
        } else if (error instanceof IabPurchaseState.Error.PurchaseNotUpdatedStatusError) {
            this.view.showFragment(TextDialogFragment.newInstanceWithButtonIndex(DialogId.MONTHLY_PLAN_PURCHASE_FINISH_PURCHASE_NOT_UPDATED_STATUS, androidx.activity.q_2.e0(2131821616), androidx.activity.q_2.e0(2131821615), androidx.activity.q_2.e0(2131820734), -2), "dialog");
        } else if (error instanceof IabPurchaseState.Error.RestoreNotUpdatedStatusError) {
            this.view.showFragment(TextDialogFragment.newInstanceWithButtonIndex(DialogId.MONTHLY_PLAN_PURCHASE_FINISH_RESTORE_NOT_UPDATED_STATUS, androidx.activity.q_2.e0(2131821645), androidx.activity.q_2.e0(2131821644), androidx.activity.q_2.e0(2131820734), -2), "dialog");
        }
        // Billing is told to recover after every error, once the UI for it has been set.
        this.billing.recoverFromError();
    }

    @Override // app.purchase.ui.PurchaseStateListener
    public final void showMaintenance(IabPurchaseState.Maintenance maintenance) {
        Intrinsics.checkNotNullParameter(maintenance, "state");
        // Maintenance shows both the retry control and the empty view, with no dialog.
        this.view.showRetry();
        this.view.showEmpty();
    }

    @Override // app.purchase.ui.PurchaseStateListener
    public final void showPreparation(IabPurchaseState.InPreparation inPreparation) {
        Intrinsics.checkNotNullParameter(inPreparation, "state");
        // Billing preparation only switches the view to its loading state.
        this.view.showLoading();
    }

    @Override // app.purchase.ui.PurchaseStateListener
    public final void showInPurchase(IabPurchaseState.InPurchase inPurchase) {
        Intrinsics.checkNotNullParameter(inPurchase, "state");
        String progressMessage = androidx.activity.q_2.e0(2131821638);
        Intrinsics.checkNotNullExpressionValue(progressMessage, "getString(R.string.purchase_progress_in_purchase)");
        // The in-purchase progress text goes through showLink, as do the restore texts below.
        this.view.showLink(progressMessage);
    }

    @Override // app.purchase.ui.PurchaseStateListener
    public final void showPurchaseReady(IabPurchaseState.PurchaseReady purchaseReady) {
        Intrinsics.checkNotNullParameter(purchaseReady, "state");
        // The two streams arrive independently, so billing can become ready after the plan state
        // has failed; products are then withheld and the empty view shown instead.
        if (this.viewModel.liveData.getValue() instanceof MonthlyPlanPurchaseViewState.Error.ApiError) {
            this.view.hideLoading();
            this.view.showEmpty();
            return;
        }
        // Products from the ready state are shown and then hideContent is called.
        this.view.showProducts(purchaseReady.getProducts());
        this.view.hideContent();
    }

    @Override // app.purchase.ui.PurchaseStateListener
    public final void showStartRestore(IabPurchaseState.StartRestore startRestore) {
        Intrinsics.checkNotNullParameter(startRestore, "state");
        String progressMessage = androidx.activity.q_2.e0(2131821640);
        Intrinsics.checkNotNullExpressionValue(progressMessage, "getString(R.string.purch…e_progress_start_restore)");
        this.view.showLink(progressMessage);
    }

    @Override // app.purchase.ui.PurchaseStateListener
    public final void showInRestore(IabPurchaseState.InRestore inRestore) {
        Intrinsics.checkNotNullParameter(inRestore, "state");
        String progressMessage = androidx.activity.q_2.e0(2131821639);
        Intrinsics.checkNotNullExpressionValue(progressMessage, "getString(R.string.purchase_progress_in_restore)");
        this.view.showLink(progressMessage);
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Both observed streams must emit LiveDataState values; anything else fails at this cast.
        LiveDataState liveDataState = (LiveDataState) obj;
        Intrinsics.checkNotNullParameter(liveDataState, "state");
        if (liveDataState instanceof IabPurchaseState) {
            // Billing states are handed, with this object as listener, to
            // PurchaseStateDispatcher.dispatch.
            PurchaseStateListener.PurchaseStateDispatcher.dispatch(this, (IabPurchaseState) liveDataState);
        } else if (liveDataState instanceof MonthlyPlanPurchaseViewState) {
            MonthlyPlanPurchaseViewState monthlyPlanPurchaseViewState = (MonthlyPlanPurchaseViewState) liveDataState;
            if (monthlyPlanPurchaseViewState instanceof MonthlyPlanPurchaseViewState.InPreparation) {
                // A "-" title stands in while the plan state is loading.
                this.view.showTitle("-");
            } else if (monthlyPlanPurchaseViewState instanceof MonthlyPlanPurchaseViewState.Idle) {
                MonthlyPlanPurchaseViewState.Idle idle = (MonthlyPlanPurchaseViewState.Idle) monthlyPlanPurchaseViewState;
                this.view.showTitle(idle.getPurchaseMemberStatus().getMemberStatusText());
                EkycState ekycState = idle.getPurchaseMemberStatus().getEkycState();
                // The eKYC state picks between showMessage with the state it carries and
                // hideProgress; any other EkycState subtype changes neither.
                if (ekycState instanceof EkycState.Show) {
                    this.view.showMessage(((EkycState.Show) ekycState).getState());
                } else if (ekycState instanceof EkycState.Hide) {
                    this.view.hideProgress();
                }
                // Null banners lead to refresh instead of showBanner.
                if (idle.getBanners() == null) {
                    this.view.refresh();
                } else {
                    this.view.showBanner(idle.getBanners());
                }
            } else if (monthlyPlanPurchaseViewState instanceof MonthlyPlanPurchaseViewState.Error) {
                MonthlyPlanPurchaseViewState.Error error = (MonthlyPlanPurchaseViewState.Error) monthlyPlanPurchaseViewState;
                // An API error only sets a fixed title and opens no dialog; the empty view follows
                // from showPurchaseReady, which checks for this state.
                if (error instanceof MonthlyPlanPurchaseViewState.Error.ApiError) {
                    this.view.showTitle("エラー");
                    return;
                }
                DialogId dialogId;
                String title;
                String message;
                String button;
                int buttonIndex;
                if (error instanceof MonthlyPlanPurchaseViewState.Error.AlreadySubscribe) {
                    dialogId = DialogId.MONTHLY_PLAN_PURCHASE_ALREADY_SUBSCRIBE;
                    title = androidx.activity.q_2.e0(2131821600);
                    message = androidx.activity.q_2.e0(2131821599);
                    button = androidx.activity.q_2.e0(2131820734);
                    buttonIndex = -2;
                } else {
                    // Error subtypes other than these two set nothing on the view.
                    if (!(error instanceof MonthlyPlanPurchaseViewState.Error.PendingSubscribe)) {
                        return;
                    }
                    dialogId = DialogId.MONTHLY_PLAN_PURCHASE_PENDING;
                    title = androidx.activity.q_2.e0(2131820889);
                    message = androidx.activity.q_2.e0(2131821629);
                    button = androidx.activity.q_2.e0(2131821628);
                    buttonIndex = -1;
                }
                // Both dialogs built here carry ids that showDialog answers by closing the screen,
                // the pending one after opening member status on index -1.
                this.view.showFragment(TextDialogFragment.newInstanceWithButtonIndex(dialogId, title, message, button, buttonIndex), "dialog");
            }
        }
    }

    @Override // app.purchase.ui.PurchaseStateListener
    public final void showFinishRestore(IabPurchaseState.FinishRestore finishRestore) {
        Intrinsics.checkNotNullParameter(finishRestore, "state");
        this.view.showProgress();
        // Answering this dialog makes showDialog close the screen, the same as after a finished
        // purchase.
        this.view.showFragment(TextDialogFragment.newInstanceWithButtonIndex(DialogId.MONTHLY_PLAN_PURCHASE_FINISH_RESTORE, androidx.activity.q_2.e0(2131821645), androidx.activity.q_2.e0(2131821642), androidx.activity.q_2.e0(2131820734), -2), "dialog");
    }
}
