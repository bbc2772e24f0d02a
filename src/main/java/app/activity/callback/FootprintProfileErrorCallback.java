/*
 * Failure handler for the footprint list's own-profile request, paired with mode 0 of
 * MultiResultCallback: after the base error handling it nulls the activity's profile field and
 * releases the tracker token.
 */
package app.activity.callback;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.FootprintListActivity;

import app.classification.CompletionTracker;
import app.classification.CompletionTracker.Token;

import app.callback.ErrorCallback;

import com.android.volley.VolleyError;

public final class FootprintProfileErrorCallback extends ErrorCallback {

    public final FootprintListActivity activity;

    public final Token listener;

    public final CompletionTracker subscriptions;

    public FootprintProfileErrorCallback(FootprintListActivity activity, BaseActivity a,
            CompletionTracker subscriptions, Token listener) {

        // The base class receives the second activity argument, which may differ from the
        // footprint activity kept in this class.
        super(a);
        this.activity = activity;
        this.subscriptions = subscriptions;
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        activity.myProfile = null;
        subscriptions.release(listener);
    }
}
