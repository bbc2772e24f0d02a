/*
 * Error counterpart of PutRelationCallback: after the base error handling it clears the started
 * flag, and hides the progress bar only when isActive reports true.
 */
package app.dialog;

import android.view.View;

import com.android.volley.VolleyError;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;

public final class PutRelationErrorCallback extends app.callback.ErrorCallback {
    public final RequestStatusDialog fragment;
    public PutRelationErrorCallback(RequestStatusDialog fragment, BaseActivity baseActivity) {
        super(baseActivity);
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);

        // Reset before the isActive check, so it is cleared even when the view is not shown.
        fragment.started = false;
        if(isActive()) {
            fragment.secondaryProgressBar.setVisibility(View.GONE);
        }
    }
}
