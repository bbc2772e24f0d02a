package voiceview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.sharedata.CompletionListener;

public class AnimationCallbackAdapter extends AnimatorListenerAdapter {

    public final CompletionListener callback;

    public AnimationCallbackAdapter(CompletionListener listener) {
        callback = listener;
    }

    public void onAnimationEnd(Animator animation) {
        // callback may be null, in which case end and cancel do nothing.
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Cancellation reports completion just as a normal end does.
     */
    public void onAnimationCancel(Animator animation) {
        if (callback != null) {
            callback.onComplete();
        }
    }
}
