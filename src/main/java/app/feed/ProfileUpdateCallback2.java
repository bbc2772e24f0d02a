/*
 * Success listener for the profile refresh sent on each onResume: when resumed, it restarts the
 * post list if needed, stores the new profile and releases the profile-update token.
 */
package app.feed;

import app.common.ui.ProfileHelper;
import com.android.volley.Response;

import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

public final class ProfileUpdateCallback2 implements Response.Listener<MyProfile> {

    public final TimelineFragment fragment;

    public ProfileUpdateCallback2(TimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(MyProfile myProfile) {
        if (!fragment.isResumed()) {
            return;
        }
        // A reload happens only when the profile changed after the list was first built: the list
        // is cleared to a progress row and paging restarts from an empty start id.
        if (fragment.initialized && ProfileHelper.hasProfileChanged(fragment.profile, myProfile)) {
            fragment.adapter.clearItems();
            fragment.adapter.addProgress();
            fragment.nextStartId = "";
            fragment.loadPosts();
        }
        fragment.profile = myProfile;
        if (fragment.eventBus != null && fragment.profileUpdateSubscription != null) {
            fragment.eventBus.release(fragment.profileUpdateSubscription);
        }
    }
}
