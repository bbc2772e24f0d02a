/*
 * Stores the loaded post on the post detail activity and releases its CompletionTracker token.
 * PostListRefreshTask reads this post, together with myProfile, to decide between showing the list
 * and showing the empty text.
 */
package app.exchange.listeners;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.classification.CompletionTracker;
import jp.co.weltalin.android.partnerofficial.activity.exchange.PostDetailActivity;
import jp.co.weltalin.android.partnerofficial.entity.Post;

import com.android.volley.Response;

public final class PostLoadCallback implements Response.Listener<Post> {
    @NonNull public final PostDetailActivity       activity;
    @NonNull public final CompletionTracker callback;
    @NonNull public final CompletionTracker.Token loader;
    public PostLoadCallback(@NonNull PostDetailActivity act, @NonNull CompletionTracker callback, @NonNull CompletionTracker.Token loader) {
        this.activity = act;
        this.callback = callback;
        this.loader   = loader;
    }
    @Override
    public void onResponse(@Nullable Post response) {
        // A null response is stored as null, which leads PostListRefreshTask to show the empty
        // text.
        activity.post = response;
        callback.release(loader);
    }
}
