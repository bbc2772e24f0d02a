/*
 * Handles a successful delete on the hide/block screen by showing a toast, setting result code 1
 * and finishing. All of this happens only while the screen is resumed; a response that arrives
 * after it pauses is dropped.
 */
package app.handlers;

import adid.ToastUtils;
import androidx.activity.PartnerUtils;
import jp.co.weltalin.android.partnerofficial.activity.HideBlockActivity;
import com.android.volley.Response;

public final class HideBlockDeleteCallback implements Response.Listener {

    public final HideBlockActivity activity;

    public HideBlockDeleteCallback(HideBlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        HideBlockActivity hideBlockActivity = this.activity;
        if (hideBlockActivity.isResumed) {
            ToastUtils.showToast(0, PartnerUtils.getStringRes(2131821105));
            hideBlockActivity.setResult(1);
            hideBlockActivity.finish();
        }
    }
}
