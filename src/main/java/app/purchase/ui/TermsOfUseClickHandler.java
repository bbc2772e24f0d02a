/*
 * Opens the terms-of-use screen on a click: the handler keeps the purchase activity it was built
 * for and, when invoked, starts the SETTING_TERMS_OF_USE route from it with no arguments.
 */
package app.purchase.ui;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.views.purchase.AdditionalOptionPurchaseActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TermsOfUseClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final AdditionalOptionPurchaseActivity $this_apply;

    public TermsOfUseClickHandler(AdditionalOptionPurchaseActivity additionalOptionPurchaseActivity) {
        super(1);
        this.$this_apply = additionalOptionPurchaseActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // The tapped view is only null-checked; which view fired makes no difference to the screen
        // opened.
        RoutingManager.startActivity(this.$this_apply, RoutingManager.Key.SETTING_TERMS_OF_USE, null);
        return Unit.INSTANCE;
    }
}
