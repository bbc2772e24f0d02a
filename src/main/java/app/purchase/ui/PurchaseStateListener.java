/*
 * Declares one callback per IabPurchaseState kind, plus a static dispatcher that maps a state
 * object to the matching callback. Observers that receive untyped states hand them to
 * PurchaseStateDispatcher.dispatch, which tests the subtypes in a fixed order. It calls at most
 * one callback, for the first match.
 */
package app.purchase.ui;

import jp.co.weltalin.android.partnerofficial.entity.purchase.IabPurchaseState;

import kotlin.jvm.internal.Intrinsics;

public interface PurchaseStateListener {

    void showStartPurchase(IabPurchaseState.StartPurchase state);

    void showFinishPurchase(IabPurchaseState.FinishPurchase state);

    void showError(IabPurchaseState.Error state);

    void showMaintenance(IabPurchaseState.Maintenance state);

    void showPreparation(IabPurchaseState.InPreparation state);

    void showInPurchase(IabPurchaseState.InPurchase state);

    void showPurchaseReady(IabPurchaseState.PurchaseReady state);

    void showStartRestore(IabPurchaseState.StartRestore state);

    void showInRestore(IabPurchaseState.InRestore state);

    void showFinishRestore(IabPurchaseState.FinishRestore state);

    final class PurchaseStateDispatcher {
        /**
         * A null state fails the Kotlin null check, and a state matching none of the ten types is
         * dropped without a call. Because the checks run in order, a state that is an instance of
         * two listed types goes to the earlier one. The listener itself is not null-checked.
         */
        public static void dispatch(PurchaseStateListener listener, IabPurchaseState state) {
            Intrinsics.checkNotNullParameter(state, "state");
            if (state instanceof IabPurchaseState.InPreparation) {
                listener.showPreparation((IabPurchaseState.InPreparation) state);
            } else if (state instanceof IabPurchaseState.Maintenance) {
                listener.showMaintenance((IabPurchaseState.Maintenance) state);
            } else if (state instanceof IabPurchaseState.PurchaseReady) {
                listener.showPurchaseReady((IabPurchaseState.PurchaseReady) state);
            } else if (state instanceof IabPurchaseState.StartPurchase) {
                listener.showStartPurchase((IabPurchaseState.StartPurchase) state);
            } else if (state instanceof IabPurchaseState.InPurchase) {
                listener.showInPurchase((IabPurchaseState.InPurchase) state);
            } else if (state instanceof IabPurchaseState.FinishPurchase) {
                listener.showFinishPurchase((IabPurchaseState.FinishPurchase) state);
            } else if (state instanceof IabPurchaseState.StartRestore) {
                listener.showStartRestore((IabPurchaseState.StartRestore) state);
            } else if (state instanceof IabPurchaseState.InRestore) {
                listener.showInRestore((IabPurchaseState.InRestore) state);
            } else if (state instanceof IabPurchaseState.FinishRestore) {
                listener.showFinishRestore((IabPurchaseState.FinishRestore) state);
            } else if (state instanceof IabPurchaseState.Error) {
                // Error is tested last, and all of its subtypes reach the single showError
                // callback, which tells them apart itself.
                listener.showError((IabPurchaseState.Error) state);
            }

        }
    }
}
