package app.cardstack;

/**
 * Receives the events of the top card of a card stack.
 */
public interface CardStackEventListener {

    /** The card at the top position has been laid out for the first time since it became the top card. */
    void onCardAppeared();

    /** The top card has left the stack in the given direction; the top position has moved to the next card. */
    void onCardSwiped(SwipeDirection direction);

    void onCardRewound();

    /** A drag ended short of a swipe; the card goes back to its place. */
    void onCardCanceled();

    /** The top card moved under the finger. */
    void onCardDragging();

    /** The top card starts to leave the stack. */
    void onCardDisappeared();
}
