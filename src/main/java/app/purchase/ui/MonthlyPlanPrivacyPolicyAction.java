package app.purchase.ui;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.views.purchase.MonthlyPlanPurchaseActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Click action for the monthly plan purchase screen that opens the privacy policy page from the
 * bound activity.
 */
public final class MonthlyPlanPrivacyPolicyAction extends Lambda implements Function1 {
    public final MonthlyPlanPurchaseActivity activity;

    public MonthlyPlanPrivacyPolicyAction(MonthlyPlanPurchaseActivity monthlyPlanPurchaseActivity) {
        super(1);
        this.activity = monthlyPlanPurchaseActivity;
    }

    @Override
    public final Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");
        // No extras are passed, so the target screen gets only its routing key.
        RoutingManager.startActivity(this.activity, RoutingManager.Key.SETTING_PRIVACY_POLICY, null);
        return Unit.INSTANCE;
    }
}
