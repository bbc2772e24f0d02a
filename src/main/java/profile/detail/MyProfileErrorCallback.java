/*
 * Handles a failed own-profile request: runs the base ErrorCallback handling, sets myProfile to
 * null and releases searchSignal, the same signal MyProfileCallback releases on success.
 */
package profile.detail;

import app.callback.ErrorCallback;

import com.android.volley.VolleyError;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;

public final class MyProfileErrorCallback extends ErrorCallback {
    public final ProfileDetailPagerActivity activity;

    public MyProfileErrorCallback(ProfileDetailPagerActivity profileDetailPagerActivity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = profileDetailPagerActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);
        ProfileDetailPagerActivity profileDetailPagerActivity = this.activity;
        // The pager adapter, ProfileHelper.isVisible and NiceListFilter then receive null for the
        // user's profile.
        profileDetailPagerActivity.myProfile = null;
        profileDetailPagerActivity.signalGroup.release(profileDetailPagerActivity.searchSignal);
    }
}
