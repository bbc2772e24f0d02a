/*
 * Error listener for post deletion. When still active, it shows the parsed error through the
 * owning BaseFragment, with the delete-failed string as fallback, and it does not call the base
 * onErrorResponse.
 */
package app.feed;

import app.bestmatch.BaseFragment;
import androidx.activity.PartnerUtils;
import androidx.fragment.app.Fragment;

import app.callback.ErrorCallback;

import app.error.ErrorParser;

import jp.co.weltalin.android.partnerofficial.R;

import com.android.volley.VolleyError;

public final class ErrorToastCallback extends ErrorCallback {

    public ErrorToastCallback(Fragment fragment) {
        super(fragment);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (!this.isActive()) {
            return;
        }

        // The cast requires the fragment passed in to be a BaseFragment; onPostAction passes the
        // timeline fragment.
        String defaultMessage = PartnerUtils.getStringRes(R.string.delete_failed);
        ((BaseFragment) this.fragment).showError(ErrorParser.parse(error), defaultMessage);
    }
}
