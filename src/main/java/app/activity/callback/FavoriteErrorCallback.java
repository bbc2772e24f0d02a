/*
 * Failure handler for a favorites-screen request whose result is stored in the activity's profile
 * field: after the base error handling it nulls that field and releases the tracker token it was
 * built with.
 */
package app.activity.callback;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.FavoriteActivity;

import app.classification.CompletionTracker;
import app.classification.CompletionTracker.Token;

import app.callback.ErrorCallback;

import com.android.volley.VolleyError;

public final class FavoriteErrorCallback extends ErrorCallback {

    public final Token listener;

    public final CompletionTracker subscriptions;

    public final FavoriteActivity activity;

    public FavoriteErrorCallback(FavoriteActivity activity, BaseActivity a, CompletionTracker subscriptions, Token listener) {
        super(a);
        this.activity = activity;
        this.subscriptions = subscriptions;
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        activity.profile = null;
        // Released after the field is cleared, so the profile field is already null when the
        // release runs.
        subscriptions.release(listener);
    }
}
