package app.purchase.ui;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.views.purchase.MonthlyPlanPurchaseActivity;

/**
 * Click action for the monthly plan purchase screen that opens the help page about restoring a
 * subscription.
 */
public final class MonthlyPlanRestoreAction extends tc.i_2 implements sc.l_2 {
    public final MonthlyPlanPurchaseActivity activity;

    public MonthlyPlanRestoreAction(MonthlyPlanPurchaseActivity monthlyPlanPurchaseActivity) {
        super(1);
        this.activity = monthlyPlanPurchaseActivity;
    }

    @Override
    public final Object h(Object o) {
        tc.h_2.e((View) o, "it");
        // No extras are passed; the routing key alone selects the page.
        RoutingManager.startActivity(this.activity, RoutingManager.Key.HELP_IAB_SUBSCRIBE_RESTORE, null);
        return gc.l_2.a;
    }
}
