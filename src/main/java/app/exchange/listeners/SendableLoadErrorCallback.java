/*
 * Handles a failed sendable request. It runs the base error handling, sets sendableState to 4 and
 * releases the tracker token. In state 4 MessageDetailTouchListener blocks every input touch and
 * calls handleUnsendable on each press.
 */
package app.exchange.listeners;

import app.callback.ErrorCallback;
import app.classification.CompletionTracker;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;

import com.android.volley.VolleyError;

public final class SendableLoadErrorCallback extends ErrorCallback {
    public final CompletionTracker loader;
    public final CompletionTracker.Token callback;
    public final ExchangeMessageDetailActivity activity;
    public SendableLoadErrorCallback(ExchangeMessageDetailActivity act, BaseActivity base, CompletionTracker callback, CompletionTracker.Token loader) {
        super(base);
        this.activity = act;
        // As in SendableLoadCallback, the field loader holds the tracker and the field callback
        // holds the token.
        this.loader   = callback;
        this.callback = loader;
    }
    @Override
    public void onErrorResponse(VolleyError e) {
        super.onErrorResponse(e);
        activity.sendableState = 4;
        loader.release(callback);
    }
}
