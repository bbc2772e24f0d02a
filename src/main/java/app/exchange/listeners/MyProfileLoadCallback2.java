/*
 * Stores the user's own profile on the post detail activity as myProfile, then releases its
 * CompletionTracker token. PostListRefreshTask later reads myProfile and shows the empty text
 * instead of the list when it is null.
 */
package app.exchange.listeners;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.classification.CompletionTracker;
import jp.co.weltalin.android.partnerofficial.activity.exchange.PostDetailActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import com.android.volley.Response;

public final class MyProfileLoadCallback2 implements Response.Listener<MyProfile> {
    @NonNull public final PostDetailActivity       activity;
    @NonNull public final CompletionTracker callback;
    @NonNull public final CompletionTracker.Token loader;
    public MyProfileLoadCallback2(@NonNull PostDetailActivity act, @NonNull CompletionTracker callback, @NonNull CompletionTracker.Token loader) {
        this.activity = act;
        this.callback = callback;
        this.loader   = loader;
    }
    @Override
    public void onResponse(@Nullable MyProfile response) {
        // A null response is kept as null rather than skipped.
        activity.myProfile = response;
        callback.release(loader);
    }
}
