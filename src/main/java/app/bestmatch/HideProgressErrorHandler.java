/*
 * Runs on a failed request. It lets the ErrorCallback base handle the error first, then hides the
 * nice-to-me fragment's toolbar progress bar, but only while isActive() reports true.
 */
package app.bestmatch;

import android.view.View;
import android.widget.ProgressBar;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;
import app.viewbinding.ProgressBinding;

public final class HideProgressErrorHandler extends ErrorCallback {
    public final NiceToMeFragment fragment;

    public HideProgressErrorHandler(NiceToMeFragment fragment, NiceToMeFragment host) {
        super(host);
        this.fragment = fragment;
    }

    /**
     * onErrorResponse
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        if (!isActive()) {
            return;
        }
        ((ProgressBar) ((ProgressBinding) fragment.binding.toolbar).payload).setVisibility(View.GONE);
    }
}
