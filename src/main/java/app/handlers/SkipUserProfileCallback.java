/*
 * Stores the MyProfile returned for the skip-user list and releases its token on the
 * CompletionTracker. SkipUserErrorCallback releases the same token on failure, with myProfile set
 * to null.
 */
package app.handlers;

import app.classification.CompletionTracker;
import jp.co.weltalin.android.partnerofficial.activity.SkipUserListActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import com.android.volley.Response;

public final class SkipUserProfileCallback implements Response.Listener {

    public final SkipUserListActivity activity;

    public final CompletionTracker tracker;

    public final CompletionTracker.Token token;

    public SkipUserProfileCallback(SkipUserListActivity skipUserListActivity, CompletionTracker loader, CompletionTracker.Token token) {
        this.activity = skipUserListActivity;
        this.tracker = loader;
        this.token = token;
    }

    @Override
    public final void onResponse(Object obj) {
        MyProfile myProfile = (MyProfile) obj;
        this.activity.myProfile = myProfile;
        this.tracker.release(this.token);
    }
}
