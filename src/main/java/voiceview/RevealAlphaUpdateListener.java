/*
 * Copies each animated value into the layout's alpha. The animator must produce Float values, such
 * as those from ValueAnimator.ofFloat, or the cast fails.
 */
package voiceview;

import android.animation.ValueAnimator;

import jp.co.weltalin.android.voice.ui.internal.view.RevealAnimationLayout;

public final class RevealAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final RevealAnimationLayout view;

    public void onAnimationUpdate(ValueAnimator animation) {
        this.view.setAlpha(((Float) animation.getAnimatedValue()).floatValue());
    }

    public RevealAlphaUpdateListener(RevealAnimationLayout view) {
        this.view = view;
    }
}
