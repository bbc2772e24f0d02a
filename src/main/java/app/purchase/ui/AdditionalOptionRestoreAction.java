package app.purchase.ui;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.views.purchase.AdditionalOptionPurchaseActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Click action for the additional option purchase screen that opens the subscription restore help
 * page, with no extras passed.
 */
public final class AdditionalOptionRestoreAction extends Lambda implements Function1 {
    public final AdditionalOptionPurchaseActivity activity;

    public AdditionalOptionRestoreAction(AdditionalOptionPurchaseActivity additionalOptionPurchaseActivity) {
        super(1);
        this.activity = additionalOptionPurchaseActivity;
    }

    @Override
    public final Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");
        RoutingManager.startActivity(this.activity, RoutingManager.Key.HELP_IAB_SUBSCRIBE_RESTORE, null);
        return Unit.INSTANCE;
    }
}
