/*
 * Runs on a failed request: it performs the base ErrorCallback handling and then hides the photo
 * fragment's loading view so the screen does not keep showing progress.
 */
package app.bestmatch;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;

public final class RefreshErrorHandler extends ErrorCallback {
    public final ProfilePhotoFragment fragment;

    public RefreshErrorHandler(ProfilePhotoFragment fragment, ProfilePhotoFragment host) {
        super(host);
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        ProfilePhotoFragment.hideLoading(fragment);
    }
}
