/*
 * Handles a failed own-profile request for the message detail activity. It runs the base error
 * handling, clears the activity's profile and releases the tracker token, so the tracker sees the
 * load end on failure just as on success.
 */
package app.exchange.listeners;

import androidx.annotation.NonNull;

import app.callback.ErrorCallback;
import app.classification.CompletionTracker;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;

import com.android.volley.VolleyError;

public final class MyProfileLoadErrorCallback extends ErrorCallback {
    @NonNull public final ExchangeMessageDetailActivity activity;
    @NonNull public final CompletionTracker callback;
    @NonNull public final CompletionTracker.Token loader;

    public MyProfileLoadErrorCallback(@NonNull ExchangeMessageDetailActivity act, @NonNull BaseActivity base, @NonNull CompletionTracker callback, @NonNull CompletionTracker.Token loader) {
        super(base);
        this.activity = act;
        this.callback = callback;
        this.loader   = loader;
    }
    @Override
    public void onErrorResponse(VolleyError e) {
        super.onErrorResponse(e);
        // Setting null overwrites any profile from an earlier load, so it cannot be taken for
        // fresh data.
        activity.profile = null;
        callback.release(loader);
    }
}
