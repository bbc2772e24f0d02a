/*
 * Success listener that stores the user's own profile on the message detail activity and then
 * releases its token on the shared CompletionTracker. Its error counterpart takes the same release
 * step after clearing the profile.
 */
package app.exchange.listeners;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.classification.CompletionTracker;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import com.android.volley.Response;

public final class MyProfileLoadCallback implements Response.Listener<MyProfile> {
    @NonNull public final ExchangeMessageDetailActivity       activity;
    @NonNull public final CompletionTracker callback;
    @NonNull public final CompletionTracker.Token loader;
    public MyProfileLoadCallback(@NonNull ExchangeMessageDetailActivity act, @NonNull CompletionTracker callback, @NonNull CompletionTracker.Token loader) {
        this.activity = act;
        this.callback = callback;
        this.loader   = loader;
    }
    @Override
    public void onResponse(@Nullable MyProfile response) {
        // A null response is stored as is and still releases the token.
        activity.profile = response;
        callback.release(loader);
    }
}
