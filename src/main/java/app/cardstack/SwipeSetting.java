/*
 * An immutable CardAnimationSetting that pairs a swipe direction with a duration and any
 * Interpolator. getDirection returns the direction given to the constructor.
 */
package app.cardstack;

import android.view.animation.Interpolator;

import app.cardstack.support.CardAnimationSetting;

public final class SwipeSetting implements CardAnimationSetting {

    public final SwipeDirection direction;

    public final int duration;

    public final Interpolator interpolator;

    public SwipeSetting(SwipeDirection direction, int duration, Interpolator interpolator) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    @Override
    public final SwipeDirection getDirection() {
        return this.direction;
    }
}
