/*
 * Receives the profile response for GroupListFragment. Only while that fragment is resumed does it
 * store the profile and update the filter icon tint.
 */
package app.exchange.fragments;

import com.android.volley.Response;

import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

public final class ProfileCallback implements Response.Listener {
    public final GroupListFragment senior;

    public ProfileCallback(GroupListFragment groupListFragment) {
        this.senior = groupListFragment;
    }

    @Override
    public final void onResponse(Object obj) {
        MyProfile myProfile = (MyProfile) obj;
        GroupListFragment groupListFragment = this.senior;
        if (groupListFragment.isResumed()) {
            groupListFragment.myProfile = myProfile;
            groupListFragment.updateProfileFilter();
        }
    }
}
