/*
 * Success listener for the age-verify load. It casts the response to AgeVerify and stores it on
 * the presenter, then releases its token on the CompletionTracker. Because of that order, the
 * value is already set when the tracker sees this request as done.
 */
package app.bestmatch;

import app.classification.CompletionTracker;

import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;

import com.android.volley.Response;

public final class AgeVerifyLoadCallback implements Response.Listener
{
    public final MessageListFragment presenter;
    public final CompletionTracker tracker;
    public final CompletionTracker.Token token;
    
    public AgeVerifyLoadCallback(final MessageListFragment presenter, final CompletionTracker tracker, final CompletionTracker.Token token) {
        this.presenter = presenter;
        this.tracker = tracker;
        this.token = token;
    }
    
    @Override
    public final void onResponse(final Object o) {
        this.presenter.ageVerify = (AgeVerify)o;
        this.tracker.release(this.token);
    }
}
