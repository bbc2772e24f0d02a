package app.bestmatch;

import android.view.View;
import android.widget.ProgressBar;

import app.api.callback.ErrorCallback;
import app.network.ApiError;
import app.viewbinding.ProgressBinding;

/**
 * Runs the base handling first. isFragmentAvailable is checked before touching binding, because
 * onDestroyView sets binding to null.
 */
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
    public final void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        if (!isFragmentAvailable()) {
            return;
        }
        ((ProgressBar) ((ProgressBinding) fragment.binding.toolbar).payload).setVisibility(View.GONE);
    }
}
