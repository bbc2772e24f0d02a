/*
 * Success handler for the My Page post search: stores the SearchPosts on the activity and releases
 * its tracker token, while MyPagePostsErrorCallback clears the same field on failure.
 * MyPagePostsRefresher later reads searchPosts and treats null as nothing to show.
 */
package app.activity.callback;

import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.http.response.SearchPosts;

import app.classification.CompletionTracker;
import app.classification.CompletionTracker.Token;

import com.android.volley.Response;

public final class MyPagePostsCallback implements Response.Listener {

    public final MyPageActivity activity;

    public final Token listener;

    public final CompletionTracker subscriptions;

    public MyPagePostsCallback(MyPageActivity activity, CompletionTracker subscriptions, Token listener) {

        this.activity = activity;
        this.subscriptions = subscriptions;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object response) {

        final SearchPosts posts = (SearchPosts) response;
        activity.searchPosts = posts;
        subscriptions.release(listener);
    }
}
