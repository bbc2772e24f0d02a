package app.search.callbacks;

import jp.co.weltalin.android.partnerofficial.activity.search.SearchConditionActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import app.classification.CompletionTracker;
import com.android.volley.Response;

/**
 * Stores the loaded profile on the condition screen, redraws its views and refreshes the search
 * state before releasing the token.
 */
public final class SearchProfileLoadCallback implements Response.Listener {
    private final SearchConditionActivity activity;
    private final CompletionTracker owner;
    private final CompletionTracker.Token callback;

    public SearchProfileLoadCallback(SearchConditionActivity target, CompletionTracker group, CompletionTracker.Token callback) {
        this.activity = target;
        this.owner = group;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object data) {
        MyProfile myProfile = (MyProfile) data;
        // If the activity is no longer active, the profile is dropped, and onResume loads it
        // again. The token is released either way, as on the error path.
        if (activity.isResumed) {
            activity.myProfile = myProfile;
            activity.updateProfileViews(myProfile);
            activity.refreshSearchState();
        }
        owner.release(callback);
    }
}
