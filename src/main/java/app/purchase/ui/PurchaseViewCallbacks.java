package app.purchase.ui;

import android.app.Activity;

import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.entity.purchase.PartnerProduct;

/**
 * Actions a purchase screen exposes for loading, errors, dialogs, retrying and starting a product
 * purchase.
 */
public interface PurchaseViewCallbacks {
    void dismissLoading();

    void retry();

    void showDialog(DialogId dialogId, int i);

    void showError();

    void startPurchase(Activity activity, PartnerProduct partnerProduct);
}
