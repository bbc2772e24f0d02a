/*
 * Failure handler for SMS code verification: while resumed it hides the progress overlay and
 * parses the VolleyError into ErrorData. One specific error code gets a dedicated text dialog;
 * every other code goes to handleError from the base class.
 */
package app.activity.callback;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthCodeActivity;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

import androidx.activity.PartnerUtils;

import app.dialog.TextDialogFragment;

import app.callback.ErrorCallback;

import com.android.volley.VolleyError;

import app.error.ErrorParser;

public final class SmsAuthErrorCallback extends ErrorCallback {

    public final SmsAuthCodeActivity activity;

    public SmsAuthErrorCallback(SmsAuthCodeActivity activity, SmsAuthCodeActivity a) {
        super(a);
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (!activity.isResumed) {
            return;
        }
        activity.progressOverlay.setVisibility(View.GONE);
        final ErrorData errorData = ErrorParser.parse(error);
        // Comparing from the literal side means a null code simply fails the match.
        if ("-2004".equals(errorData.getCode())) {
            final String title = PartnerUtils.getStringRes(2131821714);
            final String message = PartnerUtils.getStringRes(2131821713);
            final String ok = PartnerUtils.getStringRes(2131820734);
            final TextDialogFragment dialog = TextDialogFragment.newInstanceWithButtonIndex(
                        DialogId.SMS_AUTH_CODE_ACTIVITY_CORRECT_ERROR, title, message, ok, -2);
            dialog.show(activity.getSupportFragmentManager(), null);
            // Return so handleError does not also run for this code.
            return;
        }
        handleError(errorData);
    }
}
