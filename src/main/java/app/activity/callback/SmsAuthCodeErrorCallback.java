/*
 * Error listener for the SMS code screen: the inherited ErrorCallback handling always runs first,
 * then, only if the activity is resumed, the progress overlay is hidden (8 is View.GONE).
 */
package app.activity.callback;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;
import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthCodeActivity;

public final class SmsAuthCodeErrorCallback extends ErrorCallback {

    public final SmsAuthCodeActivity smsAuthCodeActivity;

    public SmsAuthCodeErrorCallback(SmsAuthCodeActivity smsAuthCodeActivity, SmsAuthCodeActivity baseActivity) {
        super(baseActivity);
        this.smsAuthCodeActivity = smsAuthCodeActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        super.onErrorResponse(apiError);
        SmsAuthCodeActivity activity = this.smsAuthCodeActivity;
        if (activity.isResumed) {
            activity.progressOverlay.setVisibility(8);
        }
    }
}
