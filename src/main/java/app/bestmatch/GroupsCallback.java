/*
 * Volley listener that stores a Groups response on ProfileDetailFragment and rebinds its groups,
 * ignoring responses that arrive while the fragment is not resumed.
 */
package app.bestmatch;

import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.http.response.Groups;

final public class GroupsCallback implements Response.Listener {
    public final ProfileDetailFragment profileFragment;

    public GroupsCallback(ProfileDetailFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onResponse(Object param) {
        final Groups ret = (Groups) param;

        if (!profileFragment.isResumed()) {
            return;
        }

        profileFragment.groups = ret;
        profileFragment.bindGroups();
    }
}
