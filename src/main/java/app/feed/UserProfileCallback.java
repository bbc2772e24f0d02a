package app.feed;

import com.android.volley.Response;

import jp.co.weltalin.android.partnerofficial.entity.Profile;

/**
 * Hands the loaded profile to the post adapter and then requests the user's posts.
 */
public final class UserProfileCallback implements Response.Listener<Profile> {

    public final UserTimelineFragment fragment;

    public UserProfileCallback(UserTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Profile profile) {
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
