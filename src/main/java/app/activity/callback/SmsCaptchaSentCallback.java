/*
 * Continues the SMS flow once the phone number request succeeds. While the activity is resumed, it
 * hides the progress layout and opens the code entry screen for a result. The screen receives the
 * returned SmsCaptchaId under "captcha_id" and the number given at construction under
 * "phone_number".
 */
package app.activity.callback;

import android.os.Bundle;

import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthCodeActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthPhoneNumberActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.SmsCaptchaId;

public final class SmsCaptchaSentCallback implements Response.Listener {
    public final SmsAuthPhoneNumberActivity phoneNumberActivity;
    /**
     * phoneNumber is fixed at construction, so the code screen receives that value rather than
     * anything read from the activity when the response arrives.
     */
    public final String phoneNumber;

    public SmsCaptchaSentCallback(SmsAuthPhoneNumberActivity smsAuthPhoneNumberActivity, String phoneNumber) {
        this.phoneNumberActivity = smsAuthPhoneNumberActivity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onResponse(Object obj) {
        SmsCaptchaId smsCaptchaId = (SmsCaptchaId) obj;
        SmsAuthPhoneNumberActivity activity = this.phoneNumberActivity;
        if (activity.isResumed) {
            activity.binding.progressLayout.root.setVisibility(8);
            RoutingManager.Key routingKey = RoutingManager.Key.SMS_AUTH_CODE;
            int[] dashPositions = SmsAuthCodeActivity.DASH_POSITIONS;
            Bundle bundle = new Bundle();
            bundle.putParcelable("captcha_id", smsCaptchaId);
            bundle.putString("phone_number", this.phoneNumber);
            RoutingManager.startForResultWithBundle(activity, routingKey, bundle);
        }
    }
}
