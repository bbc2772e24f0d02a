/*
 * Success listener for a captcha id request on the SMS code screen. It stores the returned
 * SmsCaptchaId on the activity even when the activity is paused. Only while resumed does it hide
 * the progress overlay and show a text dialog.
 */
package app.activity.callback;

import androidx.activity.PartnerUtils;
import app.dialog.TextDialogFragment;
import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthCodeActivity;
import jp.co.weltalin.android.partnerofficial.entity.SmsCaptchaId;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

public final class SmsCaptchaCallback implements Response.Listener {

    public final SmsAuthCodeActivity smsAuthCodeActivity;

    public SmsCaptchaCallback(SmsAuthCodeActivity smsAuthCodeActivity) {
        this.smsAuthCodeActivity = smsAuthCodeActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        SmsCaptchaId smsCaptchaId = (SmsCaptchaId) obj;
        SmsAuthCodeActivity activity = this.smsAuthCodeActivity;
        // captchaId is saved before the resumed check, so the activity keeps the newest id even
        // when the dialog is not shown.
        activity.captchaId = smsCaptchaId;
        if (activity.isResumed) {
            activity.progressOverlay.setVisibility(8);
            TextDialogFragment.newInstanceWithButtonIndex(DialogId.SMS_AUTH_CODE_ACTIVITY_RE_SEND_PHONE_NUMBER, PartnerUtils.getStringRes(2131821732), PartnerUtils.getStringRes(2131821730), PartnerUtils.getStringRes(2131820734), -2).show(activity.getSupportFragmentManager(), null);
        }
    }
}
