/*
 * Success handler for SMS code verification: when resumed it hides the progress overlay, sets
 * RESULT_OK and finishes the activity, so a caller that started it for a result receives OK. A
 * paused screen ignores the response.
 */
package app.activity.callback;

import android.app.Activity;
import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthCodeActivity;

import com.android.volley.Response;

public final class SmsAuthSuccessCallback implements Response.Listener {

    public final SmsAuthCodeActivity activity;

    public SmsAuthSuccessCallback(SmsAuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        if (!activity.isResumed) {
            return;
        }
        activity.progressOverlay.setVisibility(View.GONE);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
