/*
 * Error callback for MyPageFragment's profile request. After the base handling, it clears the
 * pending profileRequest and releases profileTask, so the page's tracker can still complete. It
 * then refreshes the profile display with no data.
 */
package app.exchange.fragments;

import androidx.fragment.app.Fragment;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;
import app.classification.CompletionTracker;

public final class MyPageFragmentObserver extends ErrorCallback {
    public final MyPageFragment owner;

    public MyPageFragmentObserver(MyPageFragment myPageFragment, Fragment fragment) {
        super(fragment);
        this.owner = myPageFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        super.onErrorResponse(apiError);
        MyPageFragment myPageFragment = this.owner;
        CompletionTracker completionTracker = myPageFragment.completionTracker;
        // The request is cleared and the token released only when a tracker exists. refreshProfile
        // with null runs in every case.
        if (completionTracker != null) {
            myPageFragment.profileRequest = null;
            completionTracker.release(myPageFragment.profileTask);
        }
        MyPageFragment.refreshProfile(myPageFragment, null);
    }
}
