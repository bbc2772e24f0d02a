package app.cardstack;

/**
 * Where the card stack stands: the card on top and how far that card has moved.
 */
public final class CardStackState {

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_DRAGGING = 1;
    public static final int STATUS_SWIPE_ANIMATING = 2;
    public static final int STATUS_CANCEL_ANIMATING = 3;

    /** Index of the card on top. Equal to the item count once every card is gone. */
    public int topPosition;

    /** Offset of the top card from its place, in pixels. */
    public float dx;
    public float dy;

    /** Where the last touch fell on the top card: 1 at its top edge, 0 at its centre, -1 at its bottom edge. */
    public float proportion;

    public int status = STATUS_IDLE;
}
