package app.search.callbacks;

import jp.co.weltalin.android.partnerofficial.activity.search.ProfileSearchListActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import app.classification.CompletionTracker;
import s1.q_2;

/**
 * Stores the loaded profile on the list activity, then releases this load's token so the tracker
 * can count the profile load as finished.
 */
public final class ProfileLoadCallback implements q_2.b_2 {
    private final ProfileSearchListActivity activity;
    private final CompletionTracker owner;
    private final CompletionTracker.Token callback;

    public ProfileLoadCallback(ProfileSearchListActivity target, CompletionTracker group, CompletionTracker.Token callback) {
        this.activity = target;
        this.owner = group;
        this.callback = callback;
    }

    @Override
    public void a(Object data) {
        // The cast assumes the request delivers a MyProfile.
        activity.profile = (MyProfile) data;
        owner.release(callback);
    }
}
