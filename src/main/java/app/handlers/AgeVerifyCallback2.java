/*
 * Handles a successful age-verification response. It stores the result on the activity and then
 * releases the tracker token it was built with, so the tracker learns this request has finished.
 */
package app.handlers;

import app.classification.CompletionTracker;
import jp.co.weltalin.android.partnerofficial.activity.SkipUserListActivity;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import com.android.volley.Response;

public final class AgeVerifyCallback2 implements Response.Listener<AgeVerify> {
    public final SkipUserListActivity activity;
    public final CompletionTracker presenter;
    public final CompletionTracker.Token listener;

    public AgeVerifyCallback2(SkipUserListActivity activity, CompletionTracker presenter, CompletionTracker.Token listener) {
        this.activity = activity;
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public final void onResponse(AgeVerify ageVerify) {
        // The error callback sets this same field to null before releasing the same token, so
        // after either outcome the field reflects the last request.
        this.activity.ageVerify = ageVerify;
        this.presenter.release(this.listener);
    }
}
