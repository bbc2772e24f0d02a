/*
 * Routes a click on the abuse-report screen by the kind fixed at construction. Kind 0 opens the
 * guideline settings screen through the routing manager. Every other kind hands the clicked view
 * to the activity's hide-or-block handler.
 */
package app.handlers;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.AbuseReportActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public final class AbuseReportClickListener implements View.OnClickListener {

    public final int kind;

    public final AbuseReportActivity activity;

    public AbuseReportClickListener(AbuseReportActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                RoutingManager.start(this.activity, RoutingManager.Key.SETTING_GUIDELINE);
                return;
            default:
                this.activity.onClickInVisibleOrBlock(v);
                return;
        }
    }
}
