/*
 * Runs when a request fails. While the nice-to-me fragment is still resumed, it falls back to
 * loadMoreIfNeeded, the same low-card check that RelationUpdateCallback runs on success.
 */
package app.bestmatch;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LoadMoreErrorCallback implements Response.ErrorListener {
    public final NiceToMeFragment fragment;

    public LoadMoreErrorCallback(NiceToMeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * onErrorResponse
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        NiceToMeFragment f = fragment;
        if (!f.isResumed()) {
            return;
        }
        NiceToMeFragment.loadMoreIfNeeded(f);
    }
}
