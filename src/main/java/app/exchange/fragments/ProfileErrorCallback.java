package app.exchange.fragments;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import app.callback.ErrorCallback;

/**
 * Clears the profile and refreshes the views when the user profile cannot be loaded.
 */
public final class ProfileErrorCallback extends ErrorCallback {
    public final MyPageFragment fragment;

    public ProfileErrorCallback(MyPageFragment myPageFragment, Fragment fragment) {
        super(fragment);
        this.fragment = myPageFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The base error handling runs first. Then the profile is cleared so the refresh shows the
        // no-profile state.
        super.onErrorResponse(error);
        MyPageFragment fragment = this.fragment;
        fragment.profile = null;
        MyPageFragment.refreshViews(fragment);
    }
}
