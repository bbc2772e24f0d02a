package app.exchange.listeners;

import app.api.ErrorCallback;
import app.classification.CompletionTracker;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;

import s1.u_2;

/**
 * On failure, ageVerify is set to null so later checks cannot act on a stale value. The tracker
 * token is then released just as it is on success.
 */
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
    public void a(u_2 e) {
        super.a(e);
        activity.ageVerify = null;
        callback.release(loader);
    }
}
