/*
 * Invalidates the BeatingView on every animation frame, so the view is redrawn each time the
 * animated value changes.
 */
package voiceview;

import android.animation.ValueAnimator;

import jp.co.weltalin.android.voice.ui.internal.view.BeatingView;

public final class BeatingInvalidateListener implements ValueAnimator.AnimatorUpdateListener {

    public final BeatingView beatingView;

    public BeatingInvalidateListener(BeatingView beatingView) {
        this.beatingView = beatingView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        beatingView.invalidate();
    }
}
