package text;

/**
 * String building for messages: a prefix with a number, or two parts around a separator.
 */
public final class StringJoiner {

    public static String concat(String prefix, long value) {
        return prefix + value;
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }
}
