/*
 * Reads one dimension from resources at construction and provides a nested interpolator. That
 * interpolator first eases progress with accelerate-decelerate and then maps the result onto one
 * full triangle-wave cycle between -1 and 1.
 */
package voiceview;

import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public final class BeatingLayoutSpec {
    public static final class TriangleWaveInterpolator implements Interpolator {

        public final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

        public TriangleWaveInterpolator() {
        }

        public float getInterpolation(float input) {
            AccelerateDecelerateInterpolator interpolator = this.interpolator;
            float interpolation = interpolator.getInterpolation(input) * 2.0f;
            float shifted = interpolation + 0.5f;
            int whole = (int) shifted;
            float sign = 1.0f;
            if (whole % 2 != 0) {
                sign = -1.0f;
            }
            // Eased values 0, 0.25, 0.5, 0.75 and 1 give 0, 1, 0, -1 and 0. At 0.25, shifted is
            // 1.0, whole is 1 so sign is -1, and -1 * (0 * 2 - 1) = 1.
            return sign * (((shifted - ((float) whole)) * 2.0f) - 1.0f);
        }
    }

    public final float dimension;

    public BeatingLayoutSpec(Context context) {
        // getDimension returns the value already converted to pixels for the device's density.
        this.dimension = context.getResources().getDimension(2131165905);
    }
}
