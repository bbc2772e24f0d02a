package listeners;

import com.android.volley.Response;

import app.classification.CompletionTracker;

import jp.co.weltalin.android.partnerofficial.activity.menu.NiceAddActivity;
import jp.co.weltalin.android.partnerofficial.entity.GetNiceRest;

/**
 * Receives the remaining likes (GET /nice/rest) for NiceAddActivity: keeps the count in the
 * screen's balance, then releases its token so the screen updates once every request is done.
 */
public final class ProfileListCallback implements Response.Listener {

    public final NiceAddActivity activity;
    public final CompletionTracker tracker;
    public final CompletionTracker.Token token;

    public ProfileListCallback(NiceAddActivity activity, CompletionTracker tracker, CompletionTracker.Token token) {
        this.activity = activity;
        this.tracker = tracker;
        this.token = token;
    }

    @Override
    public final void onResponse(Object response) {
        GetNiceRest niceRest = (GetNiceRest) response;
        if (niceRest != null) {
            activity.balance.setNice(niceRest.getLimit());
        }
        tracker.release(token);
    }
}
