/*
 * Holds static interpolator instances and two interpolation helpers. The eased instances are the
 * curves MotionSpec substitutes for platform interpolators. lerp maps a fraction onto a sub-window
 * of the animation.
 */
package animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.interpolator.EaseInInterpolator;
import app.interpolator.EaseInOutInterpolator;
import app.interpolator.EaseOutInterpolator;
import app.photo.ConstantTables;

public final class MotionUtils {
    public static final LinearInterpolator lerpClamped = new LinearInterpolator();
    public static final EaseInOutInterpolator accelerateDecelerateInterpolator = new EaseInOutInterpolator();
    public static final EaseInInterpolator accelerateInterpolator = new EaseInInterpolator();
    public static final EaseOutInterpolator decelerateMotionInterpolator = new EaseOutInterpolator();
    public static final DecelerateInterpolator defaultDecelerateInterpolator = new DecelerateInterpolator();

    public static float lerp(float startValue, float endValue, float startFraction, float endFraction, float fraction) {
        // Outside the window the result is clamped: below startFraction it returns startValue, and
        // above endFraction it returns endValue. Inside, a window of 0.2..0.6 and a fraction of
        // 0.4 give a local fraction of 0.5 for ConstantTables.scaleValue.
        if (fraction < startFraction) {
            return startValue;
        }
        return fraction > endFraction ? endValue : ConstantTables.scaleValue(endValue, startValue, (fraction - startFraction) / (endFraction - startFraction), startValue);
    }

    public static int lerpRound(float ratio, int start, int end) {
        // For example, ratio 0.25, start 0 and end 3 give round(0.75), which is 1, so the result
        // is 1.
        return Math.round(ratio * (end - start)) + start;
    }
}
