/*
 * Stores a freshly loaded profile in the photo fragment and rebinds its profile card from
 * buildProfile(). Both steps happen only while the fragment is resumed, so a late response leaves
 * a paused fragment untouched.
 */
package app.bestmatch;

import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

public final class ProfileUpdateCallback implements Response.Listener {
    public final ProfilePhotoFragment fragment;

    public ProfileUpdateCallback(ProfilePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result) {
        MyProfile profile = (MyProfile) result;
        ProfilePhotoFragment f = fragment;
        if (f.isResumed()) {
            // profile is assigned before buildProfile() runs, so the rebuilt card reflects the new
            // response.
            f.profile = profile;
            f.profileCard.bind(f.buildProfile(), 0, false);
        }
    }
}
