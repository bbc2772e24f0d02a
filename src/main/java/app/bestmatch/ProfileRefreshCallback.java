/*
 * On a profile response, reruns loadProfiles on the nice-to-me fragment, which reloads the profile
 * and age verification and then the list, but only while the fragment is resumed.
 */
package app.bestmatch;

import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

public final class ProfileRefreshCallback implements Response.Listener {

    public final NiceToMeFragment fragment;

    public ProfileRefreshCallback(NiceToMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object o) {
        MyProfile profile = (MyProfile) o;
        NiceToMeFragment result = fragment;
        if (result.isResumed()) {
            result.loadProfiles();
        }
    }
}
