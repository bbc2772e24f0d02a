/*
 * Handles a failed phone number submission. While the activity is resumed, it hides the progress
 * layout and parses the error with ErrorParser. Two server codes get their own message dialogs,
 * and any other code goes to the inherited handleError. super.onErrorResponse is not called, so
 * base-class handling is reached only through handleError.
 */
package app.activity.callback;


import androidx.activity.PartnerUtils;
import app.callback.ErrorCallback;
import app.error.ErrorParser;
import com.android.volley.VolleyError;
import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthPhoneNumberActivity;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

public final class SmsAuthPhoneNumberErrorCallback extends ErrorCallback {

    public final SmsAuthPhoneNumberActivity phoneNumberActivity;

    public SmsAuthPhoneNumberErrorCallback(SmsAuthPhoneNumberActivity smsAuthPhoneNumberActivity, SmsAuthPhoneNumberActivity baseActivity) {
        super(baseActivity);
        this.phoneNumberActivity = smsAuthPhoneNumberActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        SmsAuthPhoneNumberActivity activity = this.phoneNumberActivity;
        if (activity.isResumed) {
            activity.binding.progressLayout.root.setVisibility(8);
            ErrorData errorData = ErrorParser.parse(apiError);
            String code = errorData.getCode();
            DialogId dialogId;
            String title;
            int messageRes;
            // Codes are compared with the constant first, so a null code falls through to
            // handleError instead of throwing.
            if ("-2001".equals(code)) {
                dialogId = DialogId.SMS_AUTH_PHONE_NUMBER_ACTIVITY_INVALID_ERROR;
                title = PartnerUtils.getStringRes(2131821716);
                messageRes = 2131821715;
            } else if ("-2003".equals(code)) {
                dialogId = DialogId.SMS_AUTH_PHONE_NUMBER_ACTIVITY_USED_NO_ERROR;
                title = PartnerUtils.getStringRes(2131821712);
                messageRes = 2131821711;
            } else {
                // return skips the dialog below, which only the two known codes reach.
                handleError(errorData);
                return;
            }
            SmsAuthPhoneNumberActivity.showMessageDialog(activity, dialogId, title, PartnerUtils.getStringRes(messageRes));
        }
    }
}
