package app.purchase.ui;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.views.purchase.AdditionalOptionPurchaseActivity;

/**
 * Click action for the additional option purchase screen that opens the guideline page, with no
 * extras passed to routing.
 */
public final class AdditionalOptionGuidelineAction extends tc.i_2 implements sc.l_2 {
    public final AdditionalOptionPurchaseActivity activity;

    public AdditionalOptionGuidelineAction(AdditionalOptionPurchaseActivity additionalOptionPurchaseActivity) {
        super(1);
        this.activity = additionalOptionPurchaseActivity;
    }

    @Override
    public final Object h(Object o) {
        tc.h_2.e((View) o, "it");
        RoutingManager.startActivity(this.activity, RoutingManager.Key.SETTING_GUIDELINE, null);
        return gc.l_2.a;
    }
}
