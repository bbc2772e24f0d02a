/*
 * Handles a failed profile request on the skip-user list: the base ErrorCallback treats the error,
 * then myProfile is set to null. It releases the same token SkipUserProfileCallback releases on
 * success, so the tracker sees one release however the request ends.
 */
package app.handlers;

import app.callback.ErrorCallback;
import app.classification.CompletionTracker;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.SkipUserListActivity;
import com.android.volley.VolleyError;

public final class SkipUserErrorCallback extends ErrorCallback {

    public final SkipUserListActivity activity;

    public final CompletionTracker tracker;

    public final CompletionTracker.Token token;

    public SkipUserErrorCallback(SkipUserListActivity skipUserListActivity, BaseActivity baseActivity, CompletionTracker loader, CompletionTracker.Token token) {
        super(baseActivity);
        this.activity = skipUserListActivity;
        this.tracker = loader;
        this.token = token;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        super.onErrorResponse(apiError);
        this.activity.myProfile = null;
        this.tracker.release(this.token);
    }
}
