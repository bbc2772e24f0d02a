/*
 * Handles a failed post request. It runs the base error handling bound to the given BaseActivity,
 * clears the activity's post and releases the tracker token, matching the release PostLoadCallback
 * makes on success.
 */
package app.exchange.listeners;

import androidx.annotation.NonNull;

import app.callback.ErrorCallback;
import app.classification.CompletionTracker;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.PostDetailActivity;

import com.android.volley.VolleyError;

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
    public void onErrorResponse(VolleyError e) {
        super.onErrorResponse(e);
        // A null post makes PostListRefreshTask show the empty text rather than the list.
        activity.post = null;
        callback.release(loader);
    }
}
