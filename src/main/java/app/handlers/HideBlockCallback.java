/*
 * Handles a successful hide/block change. While the activity is still resumed, it shows a short
 * confirmation toast, sets result code 2 and finishes the activity.
 */
package app.handlers;

import adid.ToastUtils;
import android.widget.Toast;
import androidx.activity.PartnerUtils;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.HideBlockActivity;
import com.android.volley.Response;

public final class HideBlockCallback implements Response.Listener<Void> {
    public final HideBlockActivity activity;

    public HideBlockCallback(HideBlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Void result) {
        final HideBlockActivity activity = this.activity;
        // A response that arrives after the activity has left the resumed state is ignored, so no
        // toast appears and no finish happens in the background.
        if (activity.isResumed) {
            ToastUtils.showToast(Toast.LENGTH_SHORT, PartnerUtils.getStringRes(R.string.hide_or_block_changed));
            activity.setResult(2);
            activity.finish();
        }
    }
}
