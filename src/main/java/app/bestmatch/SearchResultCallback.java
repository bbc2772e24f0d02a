/*
 * Error listener for NiceToMeFragment requests. While the callback is active, it hides the loading
 * layout, passes the parsed error to handleError, and then runs the fragment's swipe-down
 * animation and load-more check.
 */
package app.bestmatch;

import androidx.fragment.app.Fragment;

import app.callback.ErrorCallback;
import app.error.ErrorParser;
import com.android.volley.VolleyError;

public final class SearchResultCallback extends ErrorCallback {
    public final NiceToMeFragment fragment;

    public SearchResultCallback(NiceToMeFragment fragment, Fragment fragment2) {
        super(fragment2);
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (isActive()) {
            NiceToMeFragment fragment = this.fragment;
            fragment.loadingLayout.setVisibility(8);
            handleError(ErrorParser.parse(error));
            NiceToMeFragment.animateSwipeDown(fragment);
            NiceToMeFragment.loadMoreIfNeeded(fragment);
        }
    }
}
