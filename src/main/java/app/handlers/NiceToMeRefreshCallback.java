/*
 * Error callback for a condition-screen request: the ErrorCallback base handles the Volley error
 * first, then the screen's loading indicator is hidden, provided the screen is still resumed.
 */
package app.handlers;

import app.callback.ErrorCallback;
import jp.co.weltalin.android.partnerofficial.activity.NiceToMeConditionActivity;
import com.android.volley.VolleyError;

public final class NiceToMeRefreshCallback extends ErrorCallback {
    public final NiceToMeConditionActivity activity;

    /**
     * The second argument goes to the base class and the first is kept for the resumed check and
     * hiding, so these two roles are filled separately.
     */
    public NiceToMeRefreshCallback(NiceToMeConditionActivity niceToMeConditionActivity, NiceToMeConditionActivity niceToMeConditionActivity2) {
        super(niceToMeConditionActivity2);
        this.activity = niceToMeConditionActivity;
    }

    @Override // app.api.ErrorCallback
    public final void onErrorResponse(VolleyError error) {
        NiceToMeConditionActivity niceToMeConditionActivity;
        super.onErrorResponse(error);
        niceToMeConditionActivity = this.activity;
        if (niceToMeConditionActivity.isResumed) {
            NiceToMeConditionActivity.hideLoading(niceToMeConditionActivity);
        }
    }
}
