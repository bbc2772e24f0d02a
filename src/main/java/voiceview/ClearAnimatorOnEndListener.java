/*
 * Sets the holder's animator to null when an animation ends, which also happens after a cancel.
 */
package voiceview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ClearAnimatorOnEndListener extends AnimatorListenerAdapter {

    public final VoiceIconHolder holder;

    public ClearAnimatorOnEndListener(VoiceIconHolder holder) {
        super();
        this.holder = holder;
    }

    public void onAnimationEnd(Animator anim) {
        this.holder.animator = null;
    }
}
