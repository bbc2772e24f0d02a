/*
 * Stores the user's own profile on the detail activity and releases searchSignal in the activity's
 * signalGroup.
 */
package profile.detail;

import com.android.volley.Response;

import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

public final class MyProfileCallback implements Response.Listener {
    public final ProfileDetailPagerActivity activity;

    public MyProfileCallback(ProfileDetailPagerActivity profileDetailPagerActivity) {
        this.activity = profileDetailPagerActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        MyProfile myProfile = (MyProfile) obj;
        ProfileDetailPagerActivity profileDetailPagerActivity = this.activity;
        // Read later by ProfilePagerAdapter, ProfileHelper.isVisible and NiceListFilter when the
        // pager is built or a nice is sent.
        profileDetailPagerActivity.myProfile = myProfile;
        profileDetailPagerActivity.signalGroup.release(profileDetailPagerActivity.searchSignal);
    }
}
