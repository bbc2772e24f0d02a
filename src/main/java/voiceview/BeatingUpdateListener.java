/*
 * Shared animator update listener whose kind selects the target type. It invalidates the target's
 * view on every frame, so the target must match the kind or the cast throws ClassCastException.
 */
package voiceview;

import android.animation.ValueAnimator;

import jp.co.weltalin.android.voice.ui.internal.view.BeatingView;

public final class BeatingUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final Object target;

    public BeatingUpdateListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kind 0 treats the target as a BeatingView. Every other kind treats it as a
            // VoiceIconHolder and invalidates that holder's view.
            case 0:
                ((BeatingView) target).invalidate();
                return;
            default:
                ((VoiceIconHolder) target).view.invalidate();
                return;
        }
    }
}
