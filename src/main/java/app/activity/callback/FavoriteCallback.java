package app.activity.callback;

import com.android.volley.Response;

import app.classification.CompletionTracker;
import app.classification.CompletionTracker.Token;
import jp.co.weltalin.android.partnerofficial.activity.menu.FavoriteActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

public final class FavoriteCallback implements Response.Listener {

    public final FavoriteActivity activity;

    public final Token listener;

    public final CompletionTracker subscriptions;

    public FavoriteCallback(FavoriteActivity activity, CompletionTracker subscriptions, Token listener) {
        this.activity = activity;
        this.subscriptions = subscriptions;
        this.listener = listener;
    }

    /**
     * Stores the own profile with no resumed check, then releases the token, so the value is
     * already set when the release happens.
     */
    @Override
    public final void onResponse(Object response) {
        activity.myProfile = (MyProfile) response;
        subscriptions.release(listener);
    }
}
