/*
 * An immutable CardAnimationSetting that holds a swipe direction, a duration and an interpolator.
 * It differs from SwipeSetting only in requiring a DecelerateInterpolator at construction.
 */
package app.cardstack;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import app.cardstack.support.CardAnimationSetting;

public final class DecelerateSwipeSetting implements CardAnimationSetting {

    public final SwipeDirection direction;

    public final int duration;

    public final Interpolator interpolator;

    public DecelerateSwipeSetting(SwipeDirection direction, int duration, DecelerateInterpolator interpolator) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    @Override
    public final SwipeDirection getDirection() {
        return this.direction;
    }
}
