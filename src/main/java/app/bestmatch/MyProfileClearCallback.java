/*
 * Error listener for the profile load that a MessageListFragment runs under a CompletionTracker.
 * After the base error handling it clears the presenter's myProfile and releases this request's
 * token. The tracker therefore counts the request as finished even when it fails.
 */
package app.bestmatch;

import androidx.fragment.app.Fragment;

import app.classification.CompletionTracker;

import app.callback.ErrorCallback;

import com.android.volley.VolleyError;

public final class MyProfileClearCallback extends ErrorCallback
{
    public final MessageListFragment presenter;
    public final CompletionTracker tracker;
    public final CompletionTracker.Token token;
    
    public MyProfileClearCallback(final MessageListFragment presenter, final Fragment fragment, final CompletionTracker tracker, final CompletionTracker.Token token) {
        super(fragment);
        this.presenter = presenter;
        this.tracker = tracker;
        this.token = token;
    }
    
    @Override
    public final void onErrorResponse(final VolleyError apiError) {
        super.onErrorResponse(apiError);
        this.presenter.myProfile = null;
        this.tracker.release(this.token);
    }
}
