/*
 * Failure listener for the profile load on the profile search list. After the base ErrorCallback
 * handles the error, the activity's profile is cleared to null. The token is still released, so
 * the tracker treats the request as done on the error path too.
 */
package app.search.callbacks;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.search.ProfileSearchListActivity;

import app.callback.ErrorCallback;
import app.classification.CompletionTracker;
import com.android.volley.VolleyError;

public final class ProfileLoadErrorCallback extends ErrorCallback {
    private final ProfileSearchListActivity activity;
    private final CompletionTracker owner;
    private final CompletionTracker.Token callback;

    public ProfileLoadErrorCallback(ProfileSearchListActivity target, BaseActivity context, CompletionTracker group, CompletionTracker.Token callback) {
        super(context);
        this.activity = target;
        this.owner = group;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        activity.profile = null;
        owner.release(callback);
    }
}
