/*
 * Turns a failed nice status request into an error view in the dialog's container. It clears the
 * stored status, maps the parsed error to a message, and replaces the container's content with the
 * error view sized to fit. Replies arriving after the dialog stopped being resumed are ignored.
 */
package app.comment.ui;

import android.view.View;

import androidx.activity.PartnerUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.error.ErrorParser;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.view.nice.NiceErrorView;

/**
 * Nice申請ステータス取得失敗時のコールバック
 */
public final class NiceErrorCallback implements Response.ErrorListener {
    public final NiceBaseDialog dialog;

    public NiceErrorCallback(final NiceBaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        NiceBaseDialog dialog = this.dialog;
        if (!dialog.isResumed()) {
            return;
        }

        dialog.progressBar.setVisibility(View.GONE);
        // Clearing nicable makes createErrorView hide the profile part and lets the next onResume
        // request the status again.
        dialog.nicable = null;
        String message;
        final ErrorData errorData = ErrorParser.parse(error);
        if ("1102".equals(errorData.getCode())) {
            message = PartnerUtils.getStringRes(R.string.error_nice_sent);
        } else if ("1200".equals(errorData.getCode())) {
            message = PartnerUtils.getStringRes(R.string.error_nice_unable);
        } else if ("1300".equals(errorData.getCode())) {
            message = PartnerUtils.getStringRes(R.string.error_nice_blocked);
        } else {
            // Example: a 503 status, code -1007 or -1008, or an empty message all give the general
            // text; otherwise the error's detail text is shown.
            if (errorData.getStatusCode() >= 500 || "-1007".equals(errorData.getCode()) || "-1008".equals(errorData.getCode()) || PartnerUtils.isNullOrEmpty(errorData.getMessage())) {
                message = PartnerUtils.getStringRes(R.string.error_nice_general);
            } else {
                message = errorData.getDetail();
            }
        }

        NiceErrorView view = dialog.createErrorView(message);
        dialog.container.removeAllViews();
        dialog.container.addView(view);
        dialog.updateContainerSize(view);
    }
}
