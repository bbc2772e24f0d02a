package app.bestmatch;

import androidx.fragment.app.Fragment;

import callback.ErrorCallback;
import network.ApiError;

/**
 * After the base error handling, clears the profile's groups and rebinds them. This is skipped
 * when isFragmentAvailable() is false.
 */
public final class FragmentCallback extends ErrorCallback {
    public final ProfileDetailFragment fragment;

    public FragmentCallback(ProfileDetailFragment profileDetailFragment, Fragment fragment2) {
        super(fragment2);
        this.fragment = profileDetailFragment;
    }

    @Override
    public final void onError(ApiError apiError) {
        super.onError(apiError);
        if (isFragmentAvailable()) {
            ProfileDetailFragment profileDetailFragment = this.fragment;
            profileDetailFragment.groups = null;
            profileDetailFragment.bindGroups();
        }
    }
}
