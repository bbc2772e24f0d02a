/*
 * Parabolic interpolator that rises from 0 at input 0 to 1 at input 0.5 and falls back to 0 at
 * input 1.
 */
package voiceview;

import android.view.animation.Interpolator;

public final class BeatInterpolator implements Interpolator {
    public BeatInterpolator() {
    }

    public float getInterpolation(float input) {
        input = (input * 2.0f) - 1.0f;
        return 1.0f - (input * input);
    }
}
