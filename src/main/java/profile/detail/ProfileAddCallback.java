/*
 * Appends one loaded profile to the activity's profileList and releases loadedSignal. Entries are
 * appended in the order their responses arrive, and ProfileListUpdater later copies the list into
 * the pager in that order.
 */
package profile.detail;

import com.android.volley.Response;

import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.entity.Profile;

public final class ProfileAddCallback implements Response.Listener {
    public final ProfileDetailPagerActivity activity;

    public ProfileAddCallback(ProfileDetailPagerActivity profileDetailPagerActivity) {
        this.activity = profileDetailPagerActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        Profile profile = (Profile) obj;
        ProfileDetailPagerActivity profileDetailPagerActivity = this.activity;
        profileDetailPagerActivity.profileList.add(profile);
        profileDetailPagerActivity.signalGroup.release(profileDetailPagerActivity.loadedSignal);
    }
}
