/*
 * Takes the profile list from a search response, makes it the activity's profileList and releases
 * loadedSignal, the same signal the single-profile callbacks release.
 */
package profile.detail;

import com.android.volley.Response;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.http.response.SearchProfiles;

public final class ProfileSearchCallback implements Response.Listener {
    public final ProfileDetailPagerActivity activity;

    public ProfileSearchCallback(ProfileDetailPagerActivity profileDetailPagerActivity) {
        this.activity = profileDetailPagerActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        List<Profile> profiles = ((SearchProfiles) obj).getProfiles();
        ProfileDetailPagerActivity profileDetailPagerActivity = this.activity;
        // Replaces the list rather than appending, so any entries added before are dropped.
        profileDetailPagerActivity.profileList = profiles;
        profileDetailPagerActivity.signalGroup.release(profileDetailPagerActivity.loadedSignal);
    }
}
