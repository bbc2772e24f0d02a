/*
 * Click handler written as a Kotlin one-argument function. On each invocation it ignores the
 * clicked view and asks RoutingManager to open the HELP_IAB_SUBSCRIBE_STOP route from the held
 * activity.
 */
package app.purchase.ui;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.views.purchase.AdditionalOptionPurchaseActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SubscribeStopHelpClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final AdditionalOptionPurchaseActivity activity;

    public SubscribeStopHelpClickListener(final AdditionalOptionPurchaseActivity activity) {
        // Arity 1 matches Function1, since invoke takes exactly one View.
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(final View view) {
        // The view argument is unused, so the same route opens whichever view triggered the call.
        RoutingManager.startActivity(this.activity, RoutingManager.Key.HELP_IAB_SUBSCRIBE_STOP, null);
        return Unit.INSTANCE;
    }
}
