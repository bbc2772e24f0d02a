/*
 * Connects a member status view model to its view. It observes the view model's state LiveData and
 * turns each emitted state into calls on MemberStatusView, and it turns user actions into
 * navigation or new API calls. Observation starts in the constructor and is tied to the owner
 * activity's lifecycle. onChanged shows a preparing screen or an error screen. For an Idle state
 * whose layout should update, it walks each section of the state in a fixed order and shows or
 * hides the matching part of the view. The action methods read the current state from the same
 * LiveData, so taps and reloads act on the last value that was posted.
 */
package app.memberstatus.presenter;

import androidx.activity.q_2;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import app.memberstatus.MemberStatusViewModel;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.LiveDataState;
import jp.co.weltalin.android.partnerofficial.entity.memberstatus.EkycState;
import jp.co.weltalin.android.partnerofficial.entity.memberstatus.ExpireDateState;
import jp.co.weltalin.android.partnerofficial.entity.memberstatus.GrantNiceState;
import jp.co.weltalin.android.partnerofficial.entity.memberstatus.MemberStatusViewState;
import jp.co.weltalin.android.partnerofficial.entity.memberstatus.NextActionState;
import jp.co.weltalin.android.partnerofficial.entity.memberstatus.PendingState;
import jp.co.weltalin.android.partnerofficial.entity.memberstatus.UpdateSettingState;
import jp.co.weltalin.android.partnerofficial.views.memberstatus.MemberStatusActivity;

/**
 * Registered as a raw Observer, so onChanged receives Object and must cast. The
 * MemberStatusActions side holds the entry points for taps and reloads.
 */
public final class MemberStatusPresenter implements Observer, MemberStatusActions {
    /**
     * The activity supplied as viewContract; every rendering and navigation call goes through this
     * interface.
     */
    public final MemberStatusView view;
    /**
     * Source of state for both rendering and the action methods; callApi is the only way this
     * class requests new data.
     */
    public final MemberStatusViewModel viewModel;

    /**
     * owner and viewContract are typed as the same activity class: one supplies the lifecycle for
     * observation, the other receives the rendering calls.
     */
    public MemberStatusPresenter(MemberStatusActivity owner, MemberStatusActivity viewContract, MemberStatusViewModel memberStatusViewModel) {
        this.view = viewContract;
        this.viewModel = memberStatusViewModel;
        // The view must be assigned before this line, since LiveData can deliver an already-set
        // value to onChanged as soon as the owner is active. The observer is removed when the
        // owner is destroyed.
        memberStatusViewModel.getStateData().observe(owner, this);
    }

    @Override
    public final void onNextActionClicked() {
        RoutingManager.Key key;
        // The value is null until the view model first posts, and null fails the Idle check below,
        // so early taps are ignored.
        MemberStatusViewState state = (MemberStatusViewState) this.viewModel.getStateData().getValue();
        // Only an Idle state is inspected; taps while preparing, after an error, or before any
        // state do nothing.
        if (!(state instanceof MemberStatusViewState.Idle)) {
            return;
        }
        NextActionState nextActionState = ((MemberStatusViewState.Idle) state).getNextActionState();
        // Maps the enabled next action to a route: AgeVerify to EKYC, PurchaseMonthlyPlan to
        // PURCHASE, PurchaseOption to ADDITIONAL_OPTION. A Disabled action, a null one or any
        // other subtype returns without navigating.
        if (nextActionState instanceof NextActionState.Enabled.AgeVerify) {
            key = RoutingManager.Key.EKYC;
        } else if (nextActionState instanceof NextActionState.Enabled.PurchaseMonthlyPlan) {
            key = RoutingManager.Key.PURCHASE;
        } else if (!(nextActionState instanceof NextActionState.Enabled.PurchaseOption)) {
            return;
        } else {
            key = RoutingManager.Key.ADDITIONAL_OPTION;
        }
        // Navigation itself is left to the view; the presenter only picks the key.
        this.view.navigate(key);
    }

    /**
     * LiveData calls this on the main thread with each new state. InPreparation and Error return
     * early; an Idle state renders its sections in the order below.
     */
    @Override
    public final void onChanged(Object value) {
        // Values are cast without a check, so anything posted that is not a LiveDataState throws
        // ClassCastException here.
        LiveDataState liveDataState = (LiveDataState) value;
        liveDataState.toString();
        // Returns before hideLoading, so this method does not dismiss the loading indicator while
        // preparing.
        if (liveDataState instanceof MemberStatusViewState.InPreparation) {
            this.view.showPreparing();
            return;
        }
        if (liveDataState instanceof MemberStatusViewState.Error) {
            // Error dismisses loading, then sets a fixed literal title and a message loaded from a
            // string resource.
            this.view.hideLoading();
            this.view.showTitle("エラー");
            // R.string.menu_member_api_error
            String errorMessage = q_2.e0(2131821220);
            this.view.showErrorMessage(errorMessage);
            return;
        }
        // States other than InPreparation, Error and Idle are ignored, leaving the screen as it
        // was.
        if (!(liveDataState instanceof MemberStatusViewState.Idle)) {
            return;
        }
        MemberStatusViewState.Idle idle = (MemberStatusViewState.Idle) liveDataState;
        // Loading is dismissed for every Idle state. An Idle whose isUpdateLayout is false still
        // clears the indicator but keeps the previously rendered sections.
        this.view.hideLoading();
        if (!idle.isUpdateLayout()) {
            return;
        }
        this.view.showTitle(idle.getMemberStatusText());
        // Most sections below follow one pattern: a matched show subtype passes its data, a
        // matched hide subtype hides the part, and a value matching neither, such as null, leaves
        // that part of the view unchanged.
        EkycState ekycState = idle.getEkycState();
        if (ekycState instanceof EkycState.Show) {
            this.view.showEkyc(((EkycState.Show) ekycState).getState());
        } else if (ekycState instanceof EkycState.Hide) {
            this.view.hideEkyc();
        }
        ExpireDateState expireDateState = idle.getMonthlyPlanExpireDate();
        if (expireDateState instanceof ExpireDateState.Show) {
            this.view.showExpireDate(((ExpireDateState.Show) expireDateState).getLabel(), ((ExpireDateState.Show) expireDateState).getDate());
        } else if (expireDateState instanceof ExpireDateState.Hide) {
            this.view.hideExpireDate();
        }
        // The option status is a nullable string rather than a typed state: null hides the notice,
        // and any non-null value, even an empty one, is shown.
        String notice = idle.getOptionStatus();
        if (notice != null) {
            this.view.showNotice(notice);
        } else {
            this.view.hideNotice();
        }
        ExpireDateState nextExpireDateState = idle.getOptionExpireDate();
        if (nextExpireDateState instanceof ExpireDateState.Show) {
            this.view.showNextExpireDate(((ExpireDateState.Show) nextExpireDateState).getLabel(), ((ExpireDateState.Show) nextExpireDateState).getDate());
        } else if (nextExpireDateState instanceof ExpireDateState.Hide) {
            this.view.hideNextExpireDate();
        }
        // Banner visibility follows a plain boolean, so on every layout update it is set one way
        // or the other.
        if (idle.isOptionOnlyPurchased()) {
            this.view.showMemberBanner();
        } else {
            this.view.hideMemberBanner();
        }
        // The monthly plan's Pending case passes no data, while the option's Pending case below
        // passes its product name.
        PendingState pendingStatusState = idle.getMonthlyPlanPendingState();
        if (pendingStatusState instanceof PendingState.Pending) {
            this.view.showPendingStatus();
        } else if (pendingStatusState instanceof PendingState.None) {
            this.view.hidePendingBadge();
        }
        PendingState pendingMessageState = idle.getOptionPendingState();
        if (pendingMessageState instanceof PendingState.Pending) {
            this.view.showPendingMessage(((PendingState.Pending) pendingMessageState).getPendingProductName());
        } else if (pendingMessageState instanceof PendingState.None) {
            this.view.hidePendingMessage();
        }
        // Here the fallback differs: anything that is neither Disabled nor Enabled, including
        // null, hides the next action instead of leaving it. Disabled passes both the action text
        // and its reason.
        NextActionState nextActionState = idle.getNextActionState();
        if (nextActionState instanceof NextActionState.Disabled) {
            this.view.showDisabledNextAction(nextActionState.getActionText(), ((NextActionState.Disabled) nextActionState).getReason());
        } else if (nextActionState instanceof NextActionState.Enabled) {
            this.view.showNextAction(nextActionState.getActionText());
        } else {
            this.view.hideNextAction();
        }
        // For the monthly plan, Grant passes count and date; the option detail below adds its
        // label in front.
        GrantNiceState grantNiceStatusState = idle.getMonthlyGrantNiceState();
        if (grantNiceStatusState instanceof GrantNiceState.Grant) {
            this.view.showGrantNiceStatus(((GrantNiceState.Grant) grantNiceStatusState).getCount(), ((GrantNiceState.Grant) grantNiceStatusState).getDate());
        } else if (grantNiceStatusState instanceof GrantNiceState.None) {
            this.view.hideGrantNice();
        }
        GrantNiceState grantNiceDetailState = idle.getOptionGrantNiceState();
        if (grantNiceDetailState instanceof GrantNiceState.Grant) {
            this.view.showGrantNiceDetail(((GrantNiceState.Grant) grantNiceDetailState).getLabel(), ((GrantNiceState.Grant) grantNiceDetailState).getCount(), ((GrantNiceState.Grant) grantNiceDetailState).getDate());
        } else if (grantNiceDetailState instanceof GrantNiceState.None) {
            // Same hideGrantNice as the monthly None case above, so a None in either section goes
            // through that one view method.
            this.view.hideGrantNice();
        }
        // Member info is set on every layout update with whatever title and body the state holds,
        // null included.
        this.view.showMemberInfo(idle.getOptionGrantNiceNoteTitle(), idle.getOptionGrantNiceNoteBody());
        // Iab shows the Iab setting and hides the text block. Iap and Wallet clear the setting
        // first, then show their text. Hide clears and hides.
        UpdateSettingState updateSettingState = idle.getMonthlyPlanUpdateSettingState();
        if (updateSettingState instanceof UpdateSettingState.Show.Iab) {
            this.view.showUpdateSettingIab();
            this.view.hideUpdateSettingBlock();
        } else if (updateSettingState instanceof UpdateSettingState.Show.Iap) {
            this.view.clearUpdateSetting();
            this.view.showUpdateSettingText(((UpdateSettingState.Show.Iap) updateSettingState).getText());
        } else if (updateSettingState instanceof UpdateSettingState.Show.Wallet) {
            this.view.clearUpdateSetting();
            this.view.showUpdateSettingText(((UpdateSettingState.Show.Wallet) updateSettingState).getText());
        } else if (updateSettingState instanceof UpdateSettingState.Hide) {
            this.view.clearUpdateSetting();
            this.view.hideUpdateSettingBlock();
        }
        // This branch also decides whether showIdleComplete runs. Iab and Hide fall through to it.
        // Iap and Wallet return after showing their label and text, and an unmatched value returns
        // at once.
        UpdateSettingState purchaseInfoState = idle.getOptionUpdateSettingState();
        if (purchaseInfoState instanceof UpdateSettingState.Show.Iab) {
            // Iab shows a notice with the label only and, unlike the other branches, does not
            // clear purchase info first.
            this.view.showIabNotice(((UpdateSettingState.Show.Iab) purchaseInfoState).getLabel());
        } else if (purchaseInfoState instanceof UpdateSettingState.Show.Iap) {
            this.view.clearPurchaseInfo();
            this.view.showPurchaseInfo(((UpdateSettingState.Show.Iap) purchaseInfoState).getLabel(), ((UpdateSettingState.Show.Iap) purchaseInfoState).getText());
            return;
        } else if (purchaseInfoState instanceof UpdateSettingState.Show.Wallet) {
            this.view.clearPurchaseInfo();
            this.view.showPurchaseInfo(((UpdateSettingState.Show.Wallet) purchaseInfoState).getLabel(), ((UpdateSettingState.Show.Wallet) purchaseInfoState).getText());
            return;
        } else if (purchaseInfoState instanceof UpdateSettingState.Hide) {
            this.view.clearPurchaseInfo();
        } else {
            return;
        }
        this.view.showIdleComplete();
    }

    /**
     * refresh passes true and the current state, which may be null before the first post. reload
     * passes true and null. reloadIfNeeded passes false and the current state.
     */
    @Override
    public final void refresh() {
        MemberStatusViewModel memberStatusViewModel = this.viewModel;
        memberStatusViewModel.callApi(true, (MemberStatusViewState) memberStatusViewModel.getStateData().getValue());
    }

    @Override
    public final void reload() {
        // Passing null instead of the current value is the only difference from refresh.
        this.viewModel.callApi(true, null);
    }

    @Override
    public final void reloadIfNeeded() {
        MemberStatusViewModel memberStatusViewModel = this.viewModel;
        MemberStatusViewState memberStatusViewState = (MemberStatusViewState) memberStatusViewModel.getStateData().getValue();
        // Skips the call while still preparing; any other value, null included, is handed on with
        // false.
        if (memberStatusViewState instanceof MemberStatusViewState.InPreparation) {
            return;
        }
        memberStatusViewModel.callApi(false, memberStatusViewState);
    }
}
