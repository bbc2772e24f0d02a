/*
 * Declares the callbacks for a purchase flow: starting a purchase of a product from an activity,
 * load start and finish, purchase completion, and dialog results keyed by dialog id and result
 * code.
 */
package app.purchase.ui;

import android.app.Activity;

import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.entity.purchase.PartnerProduct;

public interface PurchaseActionListener {
    void onDialogResult(final DialogId dialogId, final int resultCode);

    void onLoadFinished();

    void onLoadStarted();

    void onPurchaseCompleted();

    void startPurchase(final Activity activity, final PartnerProduct product);
}
