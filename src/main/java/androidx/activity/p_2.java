/*
 * Static helpers that turn small 1-based int codes into label strings, and join strings and ints
 * with StringBuilder. Lookups a, b and c throw NullPointerException through throw null on an
 * unsupported code, while i, j, k and l return the text "null" instead.
 */
package androidx.activity;

import app.util.EventType;

public final class p_2 {
    // Switch map of a(i): only the first of the eight constants is an SDK usage error.
    private static final int[] ERROR_KIND_SWITCH_MAP = {1, 0, 0, 0, 0, 0, 0, 0};

    public static int[] _values() {
        return EventType.values(8);
    }

    public static final String a(int i) {
        int[] ordinalMap = ERROR_KIND_SWITCH_MAP;
        // Zero is rejected first; codes above 8 or below 0 fail on the array index. Example: a(1)
        // reads map[0]=1 and returns the error tag, a(3) reads map[2]=0 and returns an empty
        // string.
        if (i == 0) {
            throw null;
        }
        switch (ordinalMap[i - 1]) {
            case 1:
                return "[SDK利用方法エラー]";
            default:
                return "";
        }
    }

    public static String b(int i) {
        if (i == 1) {
            return "normal";
        }
        if (i == 2) {
            return "number";
        }
        // Any code outside 1 to 3 throws instead of returning.
        if (i != 3) {
            throw null;
        }
        return "sentence";
    }

    public static String c(int i) {
        if (i == 1) {
            return "1";
        }
        if (i != 2) {
            throw null;
        }
        return "2";
    }

    public static String d(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String e(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }

    public static StringBuilder f(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * Returns the builder rather than a String so the caller can keep appending.
     */
    public static StringBuilder g(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * Passes only for null; any non-null argument throws ClassCastException.
     */
    public static void h(Object o) {
        if (o != null) {
            throw new ClassCastException();
        }
    }

    public static String i(int i) {
        // Same codes as b(), capitalized. Example: i(2) fails the first test, passes the second
        // and returns Number; i(4) yields the text null.
        return i != 1 ? i != 2 ? i != 3 ? "null" : "Sentence" : "Number" : "Normal";
    }

    public static String j(int i) {
        return i != 1 ? i != 2 ? "null" : "BAD_CONFIG" : "OK";
    }

    public static String k(int i) {
        return i != 1 ? i != 2 ? i != 3 ? "null" : "FLEXIBLE_LOWER_BOUND" : "FLEXIBLE_UPPER_BOUND" : "INFLEXIBLE";
    }

    /**
     * Codes 1 to 10 name ten token kinds; anything else, including 0, returns the text null.
     */
    public static String l(int i) {
        switch (i) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
            default:
                return "null";
        }
    }
}
