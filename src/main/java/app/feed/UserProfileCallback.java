package app.feed;

import app.network.ApiCallbacks;

import jp.co.weltalin.android.partnerofficial.entity.Profile;

/**
 * Hands the loaded profile to the post adapter and then requests the user's posts.
 */
public final class UserProfileCallback implements ApiCallbacks.ResultCallback<Profile> {

    public final UserTimelineFragment fragment;

    public UserProfileCallback(UserTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Profile profile) {
        // A null profile or a paused fragment stops here, and in that case no posts are requested.
        if (!this.fragment.isResumed() || profile == null) {
            return;
        }
        if (this.fragment.adapter != null) {
            this.fragment.adapter.profile = profile;
        }
        UserTimelineFragment.loadUserPosts(this.fragment);
    }
}
