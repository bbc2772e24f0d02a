/*
 * Success listener for the profile load. While the timeline fragment is resumed and the profile is
 * non-null, it refreshes the list when ProfileHelper reports a change from the cached profile,
 * then stores the new one.
 */
package app.feed;

import app.common.ui.ProfileHelper;

import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import com.android.volley.Response;

public final class ProfileUpdateCallback implements Response.Listener<MyProfile> {
    public final BaseTagTimelineFragment fragment;

    public ProfileUpdateCallback(BaseTagTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(MyProfile myProfile) {

        BaseTagTimelineFragment fragment = this.fragment;

        if (fragment.isResumed()) {
            if (myProfile == null) {
                return;
            }

            // With a refresh already pending, onResume will reload anyway, so no second refresh is
            // started here.
            if (!fragment.pendingRefresh) {
                MyProfile profile = fragment.myProfile;
                boolean profileChanged = ProfileHelper.hasProfileChanged(profile, myProfile);
                if (profileChanged) {
                    fragment.refresh();
                }
            }

            // The profile is cached even when no refresh ran, for the empty-state prompt and the
            // next comparison.
            fragment.myProfile = myProfile;
        }
    }
}
