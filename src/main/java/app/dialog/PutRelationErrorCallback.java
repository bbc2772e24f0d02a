package app.dialog;

import android.view.View;

import com.android.volley.VolleyError;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;

public final class PutRelationErrorCallback extends network.ErrorCallback {
    public final RequestStatusDialog fragment;
    public PutRelationErrorCallback(RequestStatusDialog fragment, BaseActivity baseActivity) {
        super(baseActivity);
        this.fragment = fragment;
    }

    @Override
    public final void onError(VolleyError error) {
        super.onError(error);
        // started is cleared on every error, but the progress bar is hidden only while the
        // callback is active.
        fragment.started = false;
        if(isActive()) {
            fragment.secondaryProgressBar.setVisibility(View.GONE);
        }
    }
}
