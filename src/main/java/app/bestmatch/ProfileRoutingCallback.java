/*
 * Runs after the profile update succeeds. It sends a reward request for the returned pid with code
 * "R012", passing null for both listeners so that no result is handled. Then, if the photo
 * fragment is still resumed, it hides the loading view and routes to the basic profile creation
 * screen.
 */
package app.bestmatch;

import app.api.request.RewardApi;
import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

public final class ProfileRoutingCallback implements Response.Listener {
    public final ProfilePhotoFragment fragment;

    public ProfileRoutingCallback(ProfilePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result) {
        MyProfile myProfile = (MyProfile) result;
        String pid = myProfile.getPid();
        ProfilePhotoFragment photoFragment = fragment;

        photoFragment.getActivity();
        RewardApi rewardApi = new RewardApi(BaseActivity.REQUEST_CODE);
        rewardApi.requestRewardByPid((Response.ErrorListener) null, (Response.Listener) null, pid, "R012");
        // The reward request has already been sent even if the fragment is no longer resumed; only
        // the view and navigation steps wait on this check.
        if (photoFragment.isResumed()) {
            ProfilePhotoFragment.hideLoading(photoFragment);
            RoutingManager.start(photoFragment.getActivity(), RoutingManager.Key.CREATE_PROFILE_BASIC);
        }
    }
}
