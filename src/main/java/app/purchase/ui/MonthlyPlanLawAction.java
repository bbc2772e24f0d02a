package app.purchase.ui;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.views.purchase.MonthlyPlanPurchaseActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Click action for the monthly plan purchase screen that opens the legal notice page, with no
 * extras passed.
 */
public final class MonthlyPlanLawAction extends Lambda implements Function1 {
    public final MonthlyPlanPurchaseActivity activity;

    public MonthlyPlanLawAction(MonthlyPlanPurchaseActivity monthlyPlanPurchaseActivity) {
        super(1);
        this.activity = monthlyPlanPurchaseActivity;
    }

    @Override
    public final Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");
        RoutingManager.startActivity(this.activity, RoutingManager.Key.SETTING_LAW, null);
        return Unit.INSTANCE;
    }
}
