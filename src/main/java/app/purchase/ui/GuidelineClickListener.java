package app.purchase.ui;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.views.purchase.MonthlyPlanPurchaseActivity;

import tc.h_2;
import tc.i_2;

import sc.l_2;

/**
 * Opens the guideline settings screen from the monthly plan purchase screen. The clicked view is
 * passed only to h_2.e; nothing else reads it.
 */
public final class GuidelineClickListener extends i_2 implements l_2 {
    public final MonthlyPlanPurchaseActivity activity;

    public GuidelineClickListener(MonthlyPlanPurchaseActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object h(Object p1) {
        View it = (View) p1;
        h_2.e(it, "it");
        RoutingManager.Key key = RoutingManager.Key.SETTING_GUIDELINE;
        RoutingManager.startActivity(activity, key, null);
        return gc.l_2.a;
    }
}
