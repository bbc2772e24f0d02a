/*
 * Success handler for the nice list's own-profile request: stores the MyProfile in the activity's
 * profile field and releases its tracker token. NiceListRefresher needs this field to be non-null
 * before it creates the list filter.
 */
package app.activity.callback;

import jp.co.weltalin.android.partnerofficial.activity.menu.NiceListActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import app.classification.CompletionTracker;
import app.classification.CompletionTracker.Token;

import com.android.volley.Response;

public final class NiceListProfileCallback implements Response.Listener {

    public final NiceListActivity activity;

    public final Token listener;

    public final CompletionTracker subscriptions;

    public NiceListProfileCallback(NiceListActivity activity, CompletionTracker subscriptions,
            Token listener) {

        this.activity = activity;
        this.subscriptions = subscriptions;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object response) {

        // The response must be a MyProfile, or this cast throws.
        final MyProfile profile = (MyProfile) response;
        activity.profile = profile;
        subscriptions.release(listener);
    }
}
