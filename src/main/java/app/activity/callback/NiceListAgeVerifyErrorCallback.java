/*
 * Failure handler for the nice list's age-verification request: it runs the base error handling,
 * then nulls the stored AgeVerify and releases the tracker token. With ageVerify null,
 * NiceListRefresher skips setting the adapter's select mode.
 */
package app.activity.callback;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.NiceListActivity;

import app.classification.CompletionTracker;
import app.classification.CompletionTracker.Token;

import app.callback.ErrorCallback;

import com.android.volley.VolleyError;

public final class NiceListAgeVerifyErrorCallback extends ErrorCallback {

    public final NiceListActivity activity;

    public final Token listener;

    public final CompletionTracker subscriptions;

    public NiceListAgeVerifyErrorCallback(NiceListActivity activity, BaseActivity a, CompletionTracker subscriptions, Token listener) {
        super(a);
        this.activity = activity;
        this.subscriptions = subscriptions;
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Cleared before the release so the field is null by the time the release call runs.
        activity.ageVerify = null;
        subscriptions.release(listener);
    }
}
