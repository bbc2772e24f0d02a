/*
 * Error counterpart of AgeVerifyCallback2. After the base ErrorCallback handling, it clears the
 * activity's age-verify result and releases the same tracker token, so the token is released
 * whether the request succeeds or fails.
 */
package app.handlers;

import app.classification.CompletionTracker;
import app.callback.ErrorCallback;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.SkipUserListActivity;
import com.android.volley.VolleyError;

public final class SkipUserListErrorCallback extends ErrorCallback {
    public final SkipUserListActivity activity;
    public final CompletionTracker presenter;
    public final CompletionTracker.Token listener;

    public SkipUserListErrorCallback(SkipUserListActivity activity, BaseActivity baseActivity, CompletionTracker presenter, CompletionTracker.Token listener) {
        super(baseActivity);
        this.activity = activity;
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        super.onErrorResponse(apiError);
        // Null marks that no verification result is available and replaces any value left from an
        // earlier response.
        this.activity.ageVerify = null;
        this.presenter.release(this.listener);
    }
}
