/*
 * Handles a failed nice-to-me unread check. After the base error handling, it clears requestSent
 * so that refreshNiceToMe can send the check again instead of returning early.
 */
package app.bestmatch;

import androidx.fragment.app.Fragment;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;

public final class NiceRequestErrorHandler extends ErrorCallback {
    public final NiceToMeFragment fragment;

    public NiceRequestErrorHandler(NiceToMeFragment fragment, Fragment host) {
        super(host);
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        fragment.requestSent = false;
    }
}
