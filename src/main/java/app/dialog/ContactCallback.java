/*
 * Error listener paired with RequestableCallback: after the base handling it forgets any stored
 * PhRequestable and, when isActive reports true, redraws the dialog through showState.
 */
package app.dialog;

import com.android.volley.VolleyError;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import app.callback.ErrorCallback;

public final class ContactCallback extends ErrorCallback {
    public final RequestStatusDialog fragment;
    public ContactCallback(RequestStatusDialog fragment, BaseActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        fragment.requestable = null;
        if (isActive()) {
            fragment.showState();
        }

    }
}
