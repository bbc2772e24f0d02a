/*
 * Routes a click on the abuse report screen using an action code fixed at construction: code 0
 * passes the clicked view to the activity's hide-or-block handler, and any other code closes the
 * activity.
 */
package app.handlers;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.AbuseReportActivity;

public final class AbuseReportClickListener2 implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; 0 is the only value with its own branch, and every other
     * value finishes the activity.
     */
    public final int actionType;

    public final AbuseReportActivity activity;

    public AbuseReportClickListener2(AbuseReportActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionType = this.actionType;
        AbuseReportActivity abuseReportActivity = this.activity;
        switch (actionType) {
            case 0:
                abuseReportActivity.onClickInVisibleOrBlock(view);
                return;
            default:
                int type = AbuseReportActivity.DEFAULT_TYPE;
                abuseReportActivity.finish();
                return;
        }
    }
}
