package app.handlers;

import app.api.ErrorCallback;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.HideBlockActivity;

public final class HideBlockErrorCallback extends ErrorCallback {

    public final HideBlockActivity activity;

    public HideBlockErrorCallback(HideBlockActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public final void a(s1.u_2 apiError) {
        // The base ErrorCallback handles the error first. Progress is hidden only while the
        // activity is still active.
        super.a(apiError);
        HideBlockActivity hideBlockActivity = this.activity;
        if (hideBlockActivity.isActive) {
            hideBlockActivity.progressLayout.setVisibility(8);
        }
    }
}
