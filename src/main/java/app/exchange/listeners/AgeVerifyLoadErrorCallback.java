/*
 * Handles a failed age verification request. After the base error handling it clears the
 * activity's ageVerify and releases the same tracker token the success path releases, so the
 * tracker sees the load end whether or not it worked.
 */
package app.exchange.listeners;

import app.callback.ErrorCallback;
import app.classification.CompletionTracker;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;

import com.android.volley.VolleyError;

public final class AgeVerifyLoadErrorCallback extends ErrorCallback {
    public final ExchangeMessageDetailActivity activity;
    public final CompletionTracker callback;
    public final CompletionTracker.Token loader;
    public AgeVerifyLoadErrorCallback(ExchangeMessageDetailActivity act, BaseActivity base, CompletionTracker callback, CompletionTracker.Token loader) {
        super(base);
        this.activity = act;
        this.callback = callback;
        this.loader   = loader;
    }
    @Override
    public void onErrorResponse(VolleyError e) {
        super.onErrorResponse(e);
        // Setting null overwrites any value from an earlier load, so a stale result is not kept
        // after a failure.
        activity.ageVerify = null;
        callback.release(loader);
    }
}
