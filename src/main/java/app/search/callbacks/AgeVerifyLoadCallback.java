/*
 * Stores a successful age-verification response on the profile search list activity as its
 * AgeVerify, then releases this listener's token on the shared CompletionTracker.
 */
package app.search.callbacks;

import jp.co.weltalin.android.partnerofficial.activity.search.ProfileSearchListActivity;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;

import app.classification.CompletionTracker;
import com.android.volley.Response;

public final class AgeVerifyLoadCallback implements Response.Listener {
    private final ProfileSearchListActivity activity;
    private final CompletionTracker owner;
    private final CompletionTracker.Token callback;

    public AgeVerifyLoadCallback(ProfileSearchListActivity target, CompletionTracker group, CompletionTracker.Token callback) {
        this.activity = target;
        this.owner = group;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object data) {
        activity.ageVerify = (AgeVerify) data;
        // The field is set before the release, so any work started by the release already finds
        // the new value.
        owner.release(callback);
    }
}
