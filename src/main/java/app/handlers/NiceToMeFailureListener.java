/*
 * Handles a failed request on the nice-to-me filter screen. The base error callback reacts to the
 * error first. Then, and only while the activity is resumed, the loading view is hidden and
 * myProfile is cleared, which turns the filter buttons into no-ops.
 */
package app.handlers;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.NiceToMeConditionActivity;

public final class NiceToMeFailureListener extends ErrorCallback {

    public final NiceToMeConditionActivity activity;

    public NiceToMeFailureListener(NiceToMeConditionActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        NiceToMeConditionActivity activity = this.activity;
        if (activity.isResumed) {
            NiceToMeConditionActivity.hideLoading(activity);
            activity.myProfile = null;
        }
    }
}
