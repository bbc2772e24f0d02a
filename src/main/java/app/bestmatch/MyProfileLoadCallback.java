/*
 * Success listener for the profile load. It casts the response to MyProfile and stores it on the
 * presenter, then releases its token on the CompletionTracker. Because of that order, the value is
 * already set when the tracker sees this request as done.
 */
package app.bestmatch;

import app.classification.CompletionTracker;

import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import com.android.volley.Response;

public final class MyProfileLoadCallback implements Response.Listener
{
    public final MessageListFragment presenter;
    public final CompletionTracker tracker;
    public final CompletionTracker.Token token;
    
    public MyProfileLoadCallback(final MessageListFragment presenter, final CompletionTracker tracker, final CompletionTracker.Token token) {
        this.presenter = presenter;
        this.tracker = tracker;
        this.token = token;
    }
    
    @Override
    public final void onResponse(final Object o) {
        this.presenter.myProfile = (MyProfile)o;
        this.tracker.release(this.token);
    }
}
