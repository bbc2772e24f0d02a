/*
 * Shows one snackbar on the given view for an ErrorData. The message is chosen in three steps:
 * first a fixed string for three known codes, then the server's detail when it qualifies, and
 * otherwise the default failure string. The VolleyError constructor parses the error itself and
 * sets no action listener; the other constructor takes both the data and the listener from the
 * caller.
 */
package app.error;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.PartnerUtils;

import app.error.ErrorParser;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;

import com.android.volley.VolleyError;

public final class ErrorDisplay {

    public final ErrorData errorData;

    public final View view;

    /**
     * Not final, so it can be replaced before showError; it is used only when neither a known code
     * nor the detail was shown.
     */
    public String defaultMessage;

    public final View.OnClickListener listener;

    public ErrorDisplay(ErrorData errorData, ViewGroup view,
                        View.OnClickListener listener) {
        this.errorData = errorData;
        this.view = view;
        this.listener = listener;
        this.defaultMessage = PartnerUtils.getStringRes(R.string.failed);
    }

    public ErrorDisplay(VolleyError error,
                        RelativeLayout view) {
        this.errorData = ErrorParser.parse(error);
        this.view = view;
        this.listener = null;
        this.defaultMessage = PartnerUtils.getStringRes(R.string.failed);
    }

    public void showError() {
        ErrorData errorData = this.errorData;

        boolean isSnackbarShown = false;
        String s = errorData.getCode();

        String message = null;
        // Codes are compared as strings, so "1102" matches while a null code or "01102" does not.
        if ("1102".equals(s)) {
            message = PartnerUtils.getStringRes(R.string.upload_error_when_duplicated_store_category);
        } else if ("1200".equals(s)) {
            message = PartnerUtils.getStringRes(R.string.upload_error_when_necessary_attributes_were_not_insterted);
        } else if ("1300".equals(s)) {
            message = PartnerUtils.getStringRes(R.string.acquisition_error_for_parent_category);
        }

        if (message != null) {
            PartnerApplication.showSnackbar(this.view, message, PartnerUtils.getStringRes(R.string.common_label), this.listener, 0);
            isSnackbarShown = true;
        }

        if (!isSnackbarShown) {
            String dm = errorData.getDetail();
            // The server's detail is shown unless it is a server error or a 4xx with code -1007/-1008
            isSnackbarShown = !PartnerUtils.isNullOrEmpty(dm)
                    && errorData.getStatusCode() < 500
                    && !(errorData.getStatusCode() >= 400
                    && ("-1007".equals(errorData.getCode())
                    || "-1008".equals(errorData.getCode())));
            // For example, status 404 with code -1007 falls through to the default, status 404
            // with code 42 shows the detail, and status 503 never shows it.
            if (isSnackbarShown) {
                PartnerApplication.showSnackbar(this.view, dm, PartnerUtils.getStringRes(R.string.common_label), this.listener, 0);
            }
        }

        if (!isSnackbarShown) {
            // Reached only when neither earlier step showed anything, so each call shows exactly
            // one snackbar.
            PartnerApplication.showSnackbar(this.view, defaultMessage, PartnerUtils.getStringRes(R.string.common_label), this.listener, 0);
        }
    }

}
