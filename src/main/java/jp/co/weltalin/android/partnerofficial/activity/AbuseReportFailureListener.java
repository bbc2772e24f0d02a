/*
 * Volley response listener that, when the report request returns, shows a short toast and closes
 * the abuse report screen with result code 2, but only while that screen is resumed.
 */
package jp.co.weltalin.android.partnerofficial.activity;

import android.widget.Toast;

import androidx.activity.PartnerUtils;

import com.android.volley.Response;
import adid.ToastUtils;

public final class AbuseReportFailureListener implements Response.Listener<Void> {
    public final AbuseReportActivity.ReportSubmitCallback host;

    public AbuseReportFailureListener(AbuseReportActivity.ReportSubmitCallback host) {
        this.host = host;
    }

    @Override
    public final void onResponse(Void obj) {
        AbuseReportActivity.ReportSubmitCallback host = this.host;
        // Skipping when not resumed avoids touching a paused or finished activity; in that case
        // this listener neither sets a result nor finishes it.
        if (!host.activity.isResumed) {
            return;
        }
        ToastUtils.show(Toast.LENGTH_SHORT, PartnerUtils.getStringRes(2131820599));
        host.activity.setResult(2);
        host.activity.finish();
    }

}
