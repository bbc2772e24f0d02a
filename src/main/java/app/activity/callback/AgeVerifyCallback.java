/*
 * Receives a successful age-verification response for the favorites screen, stores it on the
 * activity and releases a token on the shared completion tracker; FavoriteAgeVerifyErrorCallback
 * covers the failure case for the same request.
 */
package app.activity.callback;

import jp.co.weltalin.android.partnerofficial.activity.menu.FavoriteActivity;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;

import app.classification.CompletionTracker;
import app.classification.CompletionTracker.Token;

import com.android.volley.Response;

public final class AgeVerifyCallback implements Response.Listener {

    public final FavoriteActivity activity;

    public final Token listener;

    public final CompletionTracker subscriptions;

    public AgeVerifyCallback(FavoriteActivity activity, CompletionTracker subscriptions, Token listener) {

        this.activity = activity;
        this.subscriptions = subscriptions;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object response) {
        // Unchecked cast: the request must deliver an AgeVerify, or this throws
        // ClassCastException.
        final AgeVerify verify = (AgeVerify) response;
        activity.ageVerify = verify;
        subscriptions.release(listener);
    }

}
