/*
 * Handles a failed request by running the inherited ErrorCallback handling and then, only if
 * isActive reports true, calling refreshFallback on MyPageFragment. The fragment given to the
 * superclass and the one refreshed come in as separate constructor arguments.
 */
package app.exchange.fragments;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import app.callback.ErrorCallback;

/**
 * Runs the fragment's fallback refresh when the request fails.
 */
public final class RefreshFallbackCallback extends ErrorCallback {
    public final MyPageFragment fragment;

    public RefreshFallbackCallback(MyPageFragment myPageFragment, Fragment fragment) {
        super(fragment);
        this.fragment = myPageFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        MyPageFragment fragment = this.fragment;
        if (isActive()) {
            fragment.refreshFallback();
        }
    }
}
