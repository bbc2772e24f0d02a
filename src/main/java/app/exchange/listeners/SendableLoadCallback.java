/*
 * Stores the sendable result on the message detail activity and sets sendableState to 3, which
 * MessageDetailTouchListener reads to gate input. It then releases the tracker token.
 */
package app.exchange.listeners;

import androidx.annotation.Nullable;

import app.classification.CompletionTracker;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;
import jp.co.weltalin.android.partnerofficial.entity.Sendable;

import com.android.volley.Response;

public final class SendableLoadCallback implements Response.Listener<Sendable> {
    public final CompletionTracker loader;
    public final CompletionTracker.Token callback;
    public final ExchangeMessageDetailActivity activity;
    public SendableLoadCallback(ExchangeMessageDetailActivity act, CompletionTracker callback, CompletionTracker.Token loader) {
        this.activity = act;
        // The field named loader holds the CompletionTracker and the field named callback holds
        // the token, the reverse of the constructor's parameter names.
        this.loader   = callback;
        this.callback = loader;
    }
    @Override
    public void onResponse(@Nullable Sendable response) {
        activity.sendable = response;
        activity.sendableState = 3;
        loader.release(callback);
    }
}
