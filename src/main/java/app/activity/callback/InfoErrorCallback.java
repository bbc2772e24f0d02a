/*
 * Handles a failed information-list request for InfoActivity: the inherited ErrorCallback handling
 * runs first with the base activity, and only then is the loading row taken out of the list.
 */
package app.activity.callback;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;
import app.ui.adapter.InformationAdapter;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.InfoActivity;

public final class InfoErrorCallback extends ErrorCallback {

    public final InfoActivity infoActivity;

    public InfoErrorCallback(InfoActivity infoActivity, BaseActivity baseActivity) {
        super(baseActivity);
        this.infoActivity = infoActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        super.onErrorResponse(apiError);
        InfoActivity activity = this.infoActivity;
        // The resumed check keeps UI changes away from a paused activity, and a null adapter is
        // skipped, so no progress row is removed in either case.
        if (activity.isResumed) {
            InformationAdapter informationAdapter = activity.adapter;
            if (informationAdapter != null) {
                informationAdapter.removeProgress();
            }
        }
    }
}
