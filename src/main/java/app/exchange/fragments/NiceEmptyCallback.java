/*
 * Handles a failed request for the remaining nice count: the inherited ErrorCallback handling runs
 * first, and then, only if isActive reports true, the nice count text on MyPageFragment is set to
 * a dash placeholder.
 */
package app.exchange.fragments;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import app.callback.ErrorCallback;

/**
 * Callback invoked when the remaining nice count cannot be loaded.
 */
public final class NiceEmptyCallback extends ErrorCallback {
    public final MyPageFragment fragment;

    public NiceEmptyCallback(MyPageFragment myPageFragment, Fragment fragment) {
        super(fragment);
        this.fragment = myPageFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        MyPageFragment fragment = this.fragment;
        if (isActive()) {
            fragment.setNiceText("―");
        }
    }
}
