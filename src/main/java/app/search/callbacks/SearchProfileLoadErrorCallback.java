/*
 * Failure listener for the profile load on the search condition screen. After the base
 * ErrorCallback handles the error, myProfile is cleared to null, and the save, reset and refresh
 * code skips its work while it is null. The token is still released, so the tracker counts the
 * request as done.
 */
package app.search.callbacks;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.search.SearchConditionActivity;

import app.callback.ErrorCallback;
import app.classification.CompletionTracker;
import com.android.volley.VolleyError;

public final class SearchProfileLoadErrorCallback extends ErrorCallback {
    private final SearchConditionActivity activity;
    private final CompletionTracker owner;
    private final CompletionTracker.Token callback;

    public SearchProfileLoadErrorCallback(SearchConditionActivity target, BaseActivity context, CompletionTracker group, CompletionTracker.Token callback) {
        super(context);
        this.activity = target;
        this.owner = group;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        activity.myProfile = null;
        owner.release(callback);
    }
}
