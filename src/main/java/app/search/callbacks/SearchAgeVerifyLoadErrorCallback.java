/*
 * Failure listener for the age-verification load on the search condition screen. The base
 * ErrorCallback handles the error first, then ageVerify is cleared to null.
 * SearchConditionRefreshTask skips its update while that field is null. The token is released
 * either way.
 */
package app.search.callbacks;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.search.SearchConditionActivity;

import app.callback.ErrorCallback;
import app.classification.CompletionTracker;
import com.android.volley.VolleyError;

public final class SearchAgeVerifyLoadErrorCallback extends ErrorCallback {
    private final SearchConditionActivity activity;
    private final CompletionTracker owner;
    private final CompletionTracker.Token callback;

    public SearchAgeVerifyLoadErrorCallback(SearchConditionActivity target, BaseActivity context, CompletionTracker group, CompletionTracker.Token callback) {
        super(context);
        this.activity = target;
        this.owner = group;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        activity.ageVerify = null;
        owner.release(callback);
    }
}
