/*
 * Failure handler for the nice list's own-profile request: it runs the base error handling, then
 * nulls the profile field and releases the tracker token. A null profile makes NiceListRefresher
 * skip creating the filter and setting the select mode.
 */
package app.activity.callback;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.NiceListActivity;

import app.classification.CompletionTracker;
import app.classification.CompletionTracker.Token;

import app.callback.ErrorCallback;

import com.android.volley.VolleyError;

public final class NiceListProfileErrorCallback extends ErrorCallback {

    public final NiceListActivity activity;

    public final Token listener;

    public final CompletionTracker subscriptions;

    public NiceListProfileErrorCallback(NiceListActivity activity, BaseActivity a,
            CompletionTracker subscriptions, Token listener) {
        super(a);
        this.activity = activity;
        this.subscriptions = subscriptions;
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Nulled before the release so the field is cleared when the release runs.
        activity.profile = null;
        subscriptions.release(listener);
    }
}
