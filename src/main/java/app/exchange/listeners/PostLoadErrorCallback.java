package app.exchange.listeners;

import androidx.annotation.NonNull;

import app.api.ErrorCallback;
import app.classification.CompletionTracker;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.PostDetailActivity;

import s1.u_2;

/**
 * On failure, clears post so PostListRefreshTask falls back to the empty text. It then releases
 * the same token as the success path.
 */
public final class PostLoadErrorCallback extends ErrorCallback {
    @NonNull public final PostDetailActivity activity;
    @NonNull public final CompletionTracker callback;
    @NonNull public final CompletionTracker.Token loader;

    public PostLoadErrorCallback(@NonNull PostDetailActivity act, @NonNull BaseActivity base, @NonNull CompletionTracker callback, @NonNull CompletionTracker.Token loader) {
        super(base);
        this.activity = act;
        this.callback = callback;
        this.loader   = loader;
    }
    @Override
    public void a(u_2 e) {
        super.a(e);
        activity.post = null;
        callback.release(loader);
    }
}
