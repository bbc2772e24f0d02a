package app.cardstack.setting;

import app.cardstack.SwipeSetting;

/**
 * How a card stack draws its cards and which swipes it allows. The layout manager reads it at each
 * layout and swipe, so a change applies from the next one.
 */
public final class CardStackSetting {

    /** stackFrom: the cards below the top one are not moved. */
    public static final int STACK_FROM_NONE = 0;
    /** stackFrom: each card below the top one shows above it by translationInterval. */
    public static final int STACK_FROM_TOP = 1;
    /** stackFrom: each card below the top one shows below it by translationInterval. */
    public static final int STACK_FROM_BOTTOM = 2;

    /** swipeableMethod: no card leaves the stack. */
    public static final int SWIPEABLE_NONE = 0;
    /** swipeableMethod: cards leave by a drag or by CardStackView.swipe(). */
    public static final int SWIPEABLE_AUTOMATIC_AND_MANUAL = 1;
    /** swipeableMethod: cards leave only by CardStackView.swipe(). */
    public static final int SWIPEABLE_AUTOMATIC = 2;

    public int stackFrom = STACK_FROM_NONE;
    public int swipeableMethod = SWIPEABLE_AUTOMATIC_AND_MANUAL;
    /** Cards laid out at once, the top one included. */
    public int visibleCount = 3;
    /** Offset in pixels between two cards of the stack, in the stackFrom direction. */
    public float translationInterval = 8.0f;
    /** Scale of each card relative to the one above it: 1.0 draws every card the same size. */
    public float scaleInterval = 0.95f;
    /** Rotation of the top card, in degrees, when it has moved one stack width sideways. */
    public float maxDegree = 20.0f;
    public boolean canScrollHorizontal = true;
    public boolean canScrollVertical = true;
    /** Direction, duration and interpolator of the next CardStackView.swipe(). */
    public SwipeSetting swipeAnimationSetting;
}
