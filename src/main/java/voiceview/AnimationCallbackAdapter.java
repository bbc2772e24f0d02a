/*
 * Animator listener that calls the completion callback once for each run of the animation, either
 * at cancel time or at a normal end.
 */
package voiceview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.sharedata.CompletionListener;

public class AnimationCallbackAdapter extends AnimatorListenerAdapter {

    public final CompletionListener callback;

    private boolean cancelled;

    public AnimationCallbackAdapter(CompletionListener listener) {
        callback = listener;
    }

    public void onAnimationEnd(Animator animation) {
        if (callback != null && !cancelled) {
            callback.onComplete();
        }
        // Animator calls onAnimationEnd after onAnimationCancel, so a cancelled run skips a second
        // callback here. Clearing the flag afterwards lets the listener be reused for the next
        // run.
        cancelled = false;
    }

    public void onAnimationCancel(Animator animation) {
        cancelled = true;
        if (callback != null) {
            callback.onComplete();
        }
    }
}
