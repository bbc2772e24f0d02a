/*
 * Success listener for the relation update sent from RequestStatusDialog. It clears the started
 * flag and, only while the dialog is resumed, hides the progress bar, shows a success toast, posts
 * the result with the dialog's arguments on the event bus, and dismisses.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import adid.ToastUtils;
import com.android.volley.Response;
import app.crypto2.ViewFinder;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.PutRelation;

public final class PutRelationCallback implements Response.Listener {
    public final RequestStatusDialog fragment;
    public PutRelationCallback(RequestStatusDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object object) {
        PutRelation putRelation = (PutRelation) object;
        fragment.started = false;
        if (fragment.isResumed()) {
            fragment.secondaryProgressBar.setVisibility(View.GONE);
            ToastUtils.show(0, androidx.activity.PartnerUtils.getStringRes(R.string.common_request_success));
            Bundle arguments = RequestStatusDialog.createArguments(fragment.index, fragment.ppid, fragment.type, fragment.fromPage);
            // The event carries the dialog's own index, ppid, type and fromPage values plus the
            // returned relation.
            arguments.putParcelable("put_relation", putRelation);
            // notify listeners of the updated relation under this resource id
            ViewFinder.getEventBus().post(2131361810, arguments);
            fragment.dismiss();
        }
    }
}
