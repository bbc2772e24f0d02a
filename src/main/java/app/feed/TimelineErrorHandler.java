/*
 * Error listener for the timeline's delete and like requests. When the host is still active, it
 * passes the parsed error and a fixed string resource to the fragment's showError, so the fragment
 * must be a BaseFragment.
 */
package app.feed;

import androidx.fragment.app.Fragment;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;
import app.bestmatch.BaseFragment;
import app.error.ErrorParser;

public final class TimelineErrorHandler extends ErrorCallback {

    public TimelineErrorHandler(Fragment f) {
        super(f);
    }

    @Override
    public void onErrorResponse(VolleyError apiError) {
        if (!isActive()) {
            return;
        }
        ((BaseFragment) fragment).showError(ErrorParser.parse(apiError), androidx.activity.PartnerUtils.getStringRes(2131821428));
    }
}
