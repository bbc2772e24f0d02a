package app.purchase.ui;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.views.purchase.MonthlyPlanPurchaseActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Click action for the monthly plan purchase screen that opens the help page about restoring a
 * subscription.
 */
public final class MonthlyPlanRestoreAction extends Lambda implements Function1 {
    public final MonthlyPlanPurchaseActivity activity;

    public MonthlyPlanRestoreAction(MonthlyPlanPurchaseActivity monthlyPlanPurchaseActivity) {
        super(1);
        this.activity = monthlyPlanPurchaseActivity;
    }

    @Override
    public final Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");
        // No extras are passed; the routing key alone selects the page.
        RoutingManager.startActivity(this.activity, RoutingManager.Key.HELP_IAB_SUBSCRIBE_RESTORE, null);
        return Unit.INSTANCE;
    }
}
