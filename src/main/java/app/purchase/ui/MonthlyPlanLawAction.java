package app.purchase.ui;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.views.purchase.MonthlyPlanPurchaseActivity;

/**
 * Click action for the monthly plan purchase screen that opens the legal notice page, with no
 * extras passed.
 */
public final class MonthlyPlanLawAction extends tc.i_2 implements sc.l_2 {
    public final MonthlyPlanPurchaseActivity activity;

    public MonthlyPlanLawAction(MonthlyPlanPurchaseActivity monthlyPlanPurchaseActivity) {
        super(1);
        this.activity = monthlyPlanPurchaseActivity;
    }

    @Override
    public final Object h(Object o) {
        tc.h_2.e((View) o, "it");
        RoutingManager.startActivity(this.activity, RoutingManager.Key.SETTING_LAW, null);
        return gc.l_2.a;
    }
}
