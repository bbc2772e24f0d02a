/*
 * Stores a successful age-verification response on the profile detail activity, then releases
 * profileSignal in the activity's signalGroup.
 */
package profile.detail;

import com.android.volley.Response;

import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;

public final class AgeVerifyCallback implements Response.Listener {
    public final ProfileDetailPagerActivity activity;

    public AgeVerifyCallback(ProfileDetailPagerActivity profileDetailPagerActivity) {
        this.activity = profileDetailPagerActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        AgeVerify ageVerify = (AgeVerify) obj;
        ProfileDetailPagerActivity profileDetailPagerActivity = this.activity;
        // Overwrites any earlier value; the error callback stores null instead.
        profileDetailPagerActivity.ageVerify = ageVerify;
        profileDetailPagerActivity.signalGroup.release(profileDetailPagerActivity.profileSignal);
    }
}
