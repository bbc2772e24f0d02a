/*
 * Stores a successful age-verification response on the search condition activity, then releases
 * this listener's token on the shared CompletionTracker.
 */
package app.search.callbacks;

import jp.co.weltalin.android.partnerofficial.activity.search.SearchConditionActivity;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;

import app.classification.CompletionTracker;
import com.android.volley.Response;

public final class SearchAgeVerifyLoadCallback implements Response.Listener {
    private final SearchConditionActivity activity;
    private final CompletionTracker owner;
    private final CompletionTracker.Token callback;

    public SearchAgeVerifyLoadCallback(SearchConditionActivity target, CompletionTracker group, CompletionTracker.Token callback) {
        this.activity = target;
        this.owner = group;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object data) {
        activity.ageVerify = (AgeVerify) data;
        // The assignment comes first, so any work the release starts can read ageVerify.
        owner.release(callback);
    }
}
