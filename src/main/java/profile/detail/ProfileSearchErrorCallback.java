/*
 * Handles a failed profile search: runs the base ErrorCallback handling and releases loadedSignal
 * while leaving profileList unchanged. The later pager build then works with whatever list the
 * activity already held.
 */
package profile.detail;

import app.callback.ErrorCallback;

import com.android.volley.VolleyError;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;

public final class ProfileSearchErrorCallback extends ErrorCallback {
    public final ProfileDetailPagerActivity activity;

    public ProfileSearchErrorCallback(ProfileDetailPagerActivity profileDetailPagerActivity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = profileDetailPagerActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);
        ProfileDetailPagerActivity profileDetailPagerActivity = this.activity;
        profileDetailPagerActivity.signalGroup.release(profileDetailPagerActivity.loadedSignal);
    }
}
