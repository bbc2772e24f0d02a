/*
 * Success listener that stores the returned PhRequestable on the dialog even when the dialog is
 * not resumed, and calls showState to redraw only while it is resumed.
 */
package app.dialog;

import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.entity.PhRequestable;

public final class RequestableCallback implements Response.Listener {
    public final RequestStatusDialog fragment;
    public RequestableCallback(RequestStatusDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object object) {
        PhRequestable result = (PhRequestable) object;
        fragment.requestable = result;
        if(fragment.isResumed()) {
            fragment.showState();
        }
    }
}
