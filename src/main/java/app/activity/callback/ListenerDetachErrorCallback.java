/*
 * Generic failure handler that runs the base error handling and then releases a token on a
 * completion tracker, with no activity field of its own to clear; usable for any request whose
 * only follow-up is the release.
 */
package app.activity.callback;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;

import app.classification.CompletionTracker;
import app.classification.CompletionTracker.Token;

import app.callback.ErrorCallback;

import com.android.volley.VolleyError;

public final class ListenerDetachErrorCallback extends ErrorCallback {

    public final Token listener;

    public final CompletionTracker subscriptions;

    public ListenerDetachErrorCallback(BaseActivity activity, CompletionTracker subscriptions,
            Token listener) {
        super(activity);
        this.subscriptions = subscriptions;
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        super.onErrorResponse(error);
        subscriptions.release(listener);
    }
}
