package app.bestmatch;

import androidx.fragment.app.Fragment;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;

/**
 * After the base error handling, clears the profile's groups and rebinds them. This is skipped
 * when isActive() is false.
 */
public final class FragmentCallback extends ErrorCallback {
    public final ProfileDetailFragment fragment;

    public FragmentCallback(ProfileDetailFragment profileDetailFragment, Fragment fragment2) {
        super(fragment2);
        this.fragment = profileDetailFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        super.onErrorResponse(apiError);
        if (isActive()) {
            ProfileDetailFragment profileDetailFragment = this.fragment;
            profileDetailFragment.groups = null;
            profileDetailFragment.bindGroups();
        }
    }
}
