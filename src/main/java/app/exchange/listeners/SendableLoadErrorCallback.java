package app.exchange.listeners;

import app.api.ErrorCallback;
import app.classification.CompletionTracker;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;

import s1.u_2;

/**
 * On failure, sets sendableState to 4, so MessageDetailTouchListener consumes every input touch
 * and calls handleUnsendable on ACTION_DOWN. The sendable field is left unchanged, and the token
 * is released.
 */
public final class SendableLoadErrorCallback extends ErrorCallback {
    public final CompletionTracker loader;
    public final CompletionTracker.Token callback;
    public final ExchangeMessageDetailActivity activity;
    public SendableLoadErrorCallback(ExchangeMessageDetailActivity act, BaseActivity base, CompletionTracker callback, CompletionTracker.Token loader) {
        super(base);
        this.activity = act;
        this.loader   = callback;
        this.callback = loader;
    }
    @Override
    public void a(u_2 e) {
        super.a(e);
        activity.sendableState = 4;
        loader.release(callback);
    }
}
