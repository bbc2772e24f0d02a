/*
 * Static helpers for voice event and status codes: parseEventType and getEventTypeName convert
 * between event names and 1 or 2, getStatusName names statuses 1 to 4, and the rest are small
 * string, arithmetic and map shortcuts.
 */
package app.speech2;

import java.util.HashMap;

public final class VoiceActivityEventUtil {
    /**
     * Status 1 is OK and 2 is TRANSIENT_ERROR per getStatusName; 3 and 4 give false.
     */
    public static final boolean isOkOrTransient(int status) {
        return status == 1 || status == 2;
    }

    /**
     * True for OK (1) or FATAL_ERROR (3).
     */
    public static final boolean isOkOrFatal(int status) {
        return status == 1 || status == 3;
    }

    /**
     * Multiplies before dividing in int arithmetic, truncating toward zero: scale(7, 3, 2, 1) is
     * 21 / 2 + 1 = 11; a zero divisor throws ArithmeticException, and a product past the int range
     * wraps.
     */
    public static int scale(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Returns the builder, not a string, so callers can keep appending.
     */
    public static StringBuilder builderWith(String prefix, Object entry, String suffix) {
        return new StringBuilder(prefix).append(entry).append(suffix);
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Returns a new mutable map with exactly one entry.
     */
    public static HashMap mapOf(Class key, Object binding) {
        HashMap map = new HashMap<>();
        map.put(key, binding);
        return map;
    }

    // Always throws a NullPointerException.
    public static void fail(int first, int second, Class type) {
        throw null;
    }

    public static String getEventTypeName(int event) {
        if (event == 1) {
            return "START_POINT_DETECTION";
        }
        if (event == 2) {
            return "END_POINT_DETECTION";
        }
        return "null";
    }

    public static String getStatusName(int status) {
        if (status == 1) {
            return "OK";
        }
        if (status == 2) {
            return "TRANSIENT_ERROR";
        }
        if (status == 3) {
            return "FATAL_ERROR";
        }
        if (status == 4) {
            return "INVALID_PAYLOAD";
        }
        return "null";
    }

    // Maps an event type name to its number: 1 for start point, 2 for end point detection.
    public static int parseEventType(String name) {
        // A null name throws NullPointerException and any unknown name throws
        // IllegalArgumentException with the name appended, so the result is 1 or 2, the reverse of
        // getEventTypeName.
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("START_POINT_DETECTION")) {
            return 1;
        }
        if (!name.equals("END_POINT_DETECTION")) {
            throw new IllegalArgumentException("No enum constant jp.co.weltalin.android.yjvoice2.internal.apicaller.yjvoice2.voicedata.VoiceActivityEventType."
                    .concat(name));
        }
        return 2;
    }
}
