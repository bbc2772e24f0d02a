/*
 * Bridges the billing library's acknowledge callback to an RxJava CompletableEmitter given at
 * construction, so a purchase acknowledgement can be awaited as a Completable.
 */
package app.classification;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import io.reactivex.CompletableEmitter;

public final class LoginStateListener implements AcknowledgePurchaseResponseListener {

    public final CompletableEmitter listener;

    public LoginStateListener(CompletableEmitter listener) {
        this.listener = listener;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Completes only on a zero response code.
        if (billingResult.getResponseCode() == 0) {
            listener.onComplete();
        }
    }
}
