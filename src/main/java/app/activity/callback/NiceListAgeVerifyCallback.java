/*
 * Success handler for the nice list's age-verification request: stores the AgeVerify on the
 * activity and releases its tracker token. NiceListRefresher reads this value to build the list
 * filter and to set the grid adapter's select mode.
 */
package app.activity.callback;

import jp.co.weltalin.android.partnerofficial.activity.menu.NiceListActivity;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;

import app.classification.CompletionTracker;
import app.classification.CompletionTracker.Token;

import com.android.volley.Response;

public final class NiceListAgeVerifyCallback implements Response.Listener {

    public final NiceListActivity activity;

    public final Token listener;

    public final CompletionTracker subscriptions;

    public NiceListAgeVerifyCallback(NiceListActivity activity, CompletionTracker subscriptions, Token listener) {
        this.activity = activity;
        this.subscriptions = subscriptions;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object response) {
        // Throws ClassCastException if the response is not an AgeVerify.
        final AgeVerify verify = (AgeVerify) response;
        activity.ageVerify = verify;
        subscriptions.release(listener);
    }
}
