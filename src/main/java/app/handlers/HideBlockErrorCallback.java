/*
 * Handles a failed hide/block request: the base ErrorCallback treats the error first, then the
 * progress layout is hidden if the screen is still resumed.
 */
package app.handlers;

import app.callback.ErrorCallback;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.HideBlockActivity;
import com.android.volley.VolleyError;

public final class HideBlockErrorCallback extends ErrorCallback {

    public final HideBlockActivity activity;

    public HideBlockErrorCallback(HideBlockActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        super.onErrorResponse(apiError);
        HideBlockActivity hideBlockActivity = this.activity;
        if (hideBlockActivity.isResumed) {
            // 8 is View.GONE; while the screen is not resumed the layout is left as it is.
            hideBlockActivity.progressLayout.setVisibility(8);
        }
    }
}
