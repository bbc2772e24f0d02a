/*
 * Stores a successful profile response on the profile search list activity as its MyProfile, then
 * releases this listener's token on the shared CompletionTracker.
 */
package app.search.callbacks;

import jp.co.weltalin.android.partnerofficial.activity.search.ProfileSearchListActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import app.classification.CompletionTracker;
import com.android.volley.Response;

public final class ProfileLoadCallback implements Response.Listener {
    private final ProfileSearchListActivity activity;
    private final CompletionTracker owner;
    private final CompletionTracker.Token callback;

    public ProfileLoadCallback(ProfileSearchListActivity target, CompletionTracker group, CompletionTracker.Token callback) {
        this.activity = target;
        this.owner = group;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object data) {
        activity.profile = (MyProfile) data;
        // Releasing after the assignment means any work the release starts already sees the
        // profile.
        owner.release(callback);
    }
}
