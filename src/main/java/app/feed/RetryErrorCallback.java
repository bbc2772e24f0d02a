/*
 * Error listener for the banner fetch: the failure is not shown, and a resumed fragment goes on to
 * request posts.
 */
package app.feed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RetryErrorCallback implements Response.ErrorListener {

    public final TimelineFragment fragment;

    public RetryErrorCallback(TimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError apiError) {
        if (!this.fragment.isResumed()) {
            return;
        }
        // load the posts without a banner
        this.fragment.loadPosts();
    }
}
