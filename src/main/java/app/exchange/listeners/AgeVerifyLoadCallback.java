/*
 * Stores the age verification result from a network response on the detail activity, then hands
 * its token back to the shared CompletionTracker so that the tracker learns this load has ended.
 */
package app.exchange.listeners;

import androidx.annotation.Nullable;

import app.classification.CompletionTracker;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;

import com.android.volley.Response;

public final class AgeVerifyLoadCallback implements Response.Listener<AgeVerify> {
    public final ExchangeMessageDetailActivity activity;
    public final CompletionTracker callback;
    public final CompletionTracker.Token loader;
    public AgeVerifyLoadCallback(ExchangeMessageDetailActivity act, CompletionTracker callback, CompletionTracker.Token loader) {
        this.activity = act;
        this.callback = callback;
        this.loader   = loader;
    }
    @Override
    public void onResponse(@Nullable AgeVerify response) {
        // A null response is stored as is, so any code that reads ageVerify must handle null.
        activity.ageVerify = response;
        callback.release(loader);
    }
}
