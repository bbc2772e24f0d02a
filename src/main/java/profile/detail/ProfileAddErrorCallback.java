/*
 * Handles a failed single-profile load by appending null to profileList and releasing
 * loadedSignal. Unlike the other error callbacks here, it does not run any base ErrorCallback
 * handling, since it implements Response.ErrorListener directly.
 */
package profile.detail;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;

public final class ProfileAddErrorCallback implements Response.ErrorListener {
    public final ProfileDetailPagerActivity activity;

    public ProfileAddErrorCallback(ProfileDetailPagerActivity profileDetailPagerActivity) {
        this.activity = profileDetailPagerActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ProfileDetailPagerActivity profileDetailPagerActivity = this.activity;
        // A failed profile still takes its slot in the list
        profileDetailPagerActivity.profileList.add(null);
        profileDetailPagerActivity.signalGroup.release(profileDetailPagerActivity.loadedSignal);
    }
}
