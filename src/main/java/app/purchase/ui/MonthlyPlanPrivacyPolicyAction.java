package app.purchase.ui;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.views.purchase.MonthlyPlanPurchaseActivity;

/**
 * Click action for the monthly plan purchase screen that opens the privacy policy page from the
 * bound activity.
 */
public final class MonthlyPlanPrivacyPolicyAction extends tc.i_2 implements sc.l_2 {
    public final MonthlyPlanPurchaseActivity activity;

    public MonthlyPlanPrivacyPolicyAction(MonthlyPlanPurchaseActivity monthlyPlanPurchaseActivity) {
        super(1);
        this.activity = monthlyPlanPurchaseActivity;
    }

    @Override
    public final Object h(Object o) {
        tc.h_2.e((View) o, "it");
        // No extras are passed, so the target screen gets only its routing key.
        RoutingManager.startActivity(this.activity, RoutingManager.Key.SETTING_PRIVACY_POLICY, null);
        return gc.l_2.a;
    }
}
