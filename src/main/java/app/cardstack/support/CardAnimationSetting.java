package app.cardstack.support;

import app.cardstack.SwipeDirection;

/**
 * An animation setting for the top card: the direction it leaves in.
 */
public interface CardAnimationSetting {

    SwipeDirection getDirection();
}
