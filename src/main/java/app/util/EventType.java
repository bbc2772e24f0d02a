package app.util;

/**
 * Helpers for enums kept as ints: a constant is its ordinal plus one, and 0 stands for null.
 */
public final class EventType {

    /** The ordinal of the constant value; 0 (null) throws NullPointerException. */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }

    public static int ordinalOf(int value) {
        return ordinal(value);
    }

    public static int resolve(int value) {
        return ordinal(value);
    }

    public static int getIndex(int value) {
        return ordinal(value);
    }

    public static int getCode(int value) {
        return ordinal(value);
    }

    /** The hash of a constant, which is its ordinal; 0 (null) throws NullPointerException. */
    public static int hashCodeOf(int value) {
        return ordinal(value);
    }

    public static int hashOf(int value) {
        return ordinal(value);
    }

    /** The constants of an enum of count constants, in declaration order. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int[] valuesOf(int count) {
        return values(count);
    }

    public static int[] getValueArray(int count) {
        return values(count);
    }
}
