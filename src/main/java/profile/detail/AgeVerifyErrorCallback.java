/*
 * Handles a failed age-verification request: runs the base ErrorCallback handling, clears
 * ageVerify and still releases profileSignal, the same signal the success callback releases.
 */
package profile.detail;

import app.callback.ErrorCallback;

import com.android.volley.VolleyError;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;

public final class AgeVerifyErrorCallback extends ErrorCallback {
    public final ProfileDetailPagerActivity activity;

    public AgeVerifyErrorCallback(ProfileDetailPagerActivity profileDetailPagerActivity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = profileDetailPagerActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);
        ProfileDetailPagerActivity profileDetailPagerActivity = this.activity;
        // This null is later passed to NiceListFilter and ProfileHelper.isVisible.
        profileDetailPagerActivity.ageVerify = null;
        profileDetailPagerActivity.signalGroup.release(profileDetailPagerActivity.profileSignal);
    }
}
