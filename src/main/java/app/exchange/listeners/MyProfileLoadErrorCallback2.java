/*
 * Error counterpart of MyProfileLoadCallback2 for the post detail activity. After the base error
 * handling it clears myProfile and releases the same tracker token the success path releases.
 */
package app.exchange.listeners;

import androidx.annotation.NonNull;

import app.callback.ErrorCallback;
import app.classification.CompletionTracker;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.PostDetailActivity;

import com.android.volley.VolleyError;

public final class MyProfileLoadErrorCallback2 extends ErrorCallback {
    @NonNull public final PostDetailActivity activity;
    @NonNull public final CompletionTracker callback;
    @NonNull public final CompletionTracker.Token loader;

    public MyProfileLoadErrorCallback2(@NonNull PostDetailActivity act, @NonNull BaseActivity base, @NonNull CompletionTracker callback, @NonNull CompletionTracker.Token loader) {
        super(base);
        this.activity = act;
        this.callback = callback;
        this.loader   = loader;
    }
    @Override
    public void onErrorResponse(VolleyError e) {
        super.onErrorResponse(e);
        // With myProfile null, PostListRefreshTask hides the list and shows the empty text instead
        // of requesting the post detail.
        activity.myProfile = null;
        callback.release(loader);
    }
}
