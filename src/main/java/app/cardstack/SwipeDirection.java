/*
 * Four swipe directions, plus fixed lists that group them as horizontal, vertical and all, in
 * declaration order.
 */
package app.cardstack;

import java.util.Arrays;
import java.util.List;

public enum SwipeDirection {

    Left,
    Right,
    Top,
    Bottom;
    public static final List<SwipeDirection> HORIZONTAL = Arrays.asList(Left, Right);
    public static final List<SwipeDirection> VERTICAL = Arrays.asList(Top, Bottom);
    public static final List<SwipeDirection> ALL = Arrays.asList(values());

    SwipeDirection() {
    }
}
