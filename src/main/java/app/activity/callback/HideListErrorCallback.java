/*
 * Failure handler for hide-list requests: it clears the pending block and, only while the screen
 * is resumed, hides the progress view and shows a long Snackbar with a string-resource message on
 * the base class's activity content view.
 */
package app.activity.callback;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.HideListActivity;

import androidx.activity.PartnerUtils;

import app.callback.ErrorCallback;

import com.android.volley.VolleyError;

public final class HideListErrorCallback extends ErrorCallback {

    public final HideListActivity activity;

    public HideListErrorCallback(HideListActivity activity, BaseActivity a) {
        super(a);
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Cleared before the resume check, so the reset also happens while the screen is paused.
        activity.pendingBlock = null;
        if (!activity.isResumed) {
            return;
        }
        activity.progressView.setVisibility(View.GONE);
        final String message = PartnerUtils.getStringRes(2131821094);
        final Activity a = super.activity;
        // No Snackbar is shown when the base class holds no activity.
        if (a != null) {
            final View v = a.findViewById(android.R.id.content);
            Snackbar.make((ViewGroup) v, message, Snackbar.LENGTH_LONG).show();
        }
    }
}
