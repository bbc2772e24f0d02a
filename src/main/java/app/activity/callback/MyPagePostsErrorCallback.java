/*
 * Failure handler for the My Page post search: it runs the base error handling, nulls searchPosts
 * and releases the tracker token. A null searchPosts makes MyPagePostsRefresher return before
 * updating the refresh indicator or the posts section.
 */
package app.activity.callback;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;

import app.classification.CompletionTracker;
import app.classification.CompletionTracker.Token;

import app.callback.ErrorCallback;

import com.android.volley.VolleyError;

public final class MyPagePostsErrorCallback extends ErrorCallback {

    public final MyPageActivity activity;

    public final Token listener;

    public final CompletionTracker subscriptions;

    public MyPagePostsErrorCallback(MyPageActivity activity, BaseActivity a, CompletionTracker subscriptions, Token listener) {
        super(a);
        this.activity = activity;
        this.subscriptions = subscriptions;
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Nulled before the release so the field is already cleared when the release call runs.
        activity.searchPosts = null;
        subscriptions.release(listener);
    }
}
