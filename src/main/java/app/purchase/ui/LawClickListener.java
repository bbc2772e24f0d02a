package app.purchase.ui;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.views.purchase.MonthlyPlanPurchaseActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Opens the law settings screen from the monthly plan purchase screen. The clicked view is passed
 * only to Intrinsics.checkNotNullParameter; nothing else reads it.
 */
public final class LawClickListener extends Lambda implements Function1 {
    public final MonthlyPlanPurchaseActivity activity;

    public LawClickListener(MonthlyPlanPurchaseActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        View it = (View) p1;
        Intrinsics.checkNotNullParameter(it, "it");
        RoutingManager.Key key = RoutingManager.Key.SETTING_LAW;
        RoutingManager.startActivity(activity, key, null);
        return Unit.INSTANCE;
    }
}
