/*
 * Failure handler for the footprint list's age-verification request: it runs the base error
 * handling, sets the activity's age-verification field to null and releases the same tracker token
 * FootprintAgeVerifyCallback would release on success.
 */
package app.activity.callback;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.FootprintListActivity;

import app.classification.CompletionTracker;
import app.classification.CompletionTracker.Token;

import app.callback.ErrorCallback;

import com.android.volley.VolleyError;

public final class FootprintAgeVerifyErrorCallback extends ErrorCallback {

    public final FootprintListActivity activity;

    public final Token listener;

    public final CompletionTracker subscriptions;

    public FootprintAgeVerifyErrorCallback(FootprintListActivity activity, BaseActivity a,
            CompletionTracker subscriptions, Token listener) {
        super(a);
        this.activity = activity;
        this.subscriptions = subscriptions;
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Cleared before the release, so at release time the field is null rather than holding a
        // result from an earlier request.
        activity.ageVerify = null;
        subscriptions.release(listener);
    }
}
