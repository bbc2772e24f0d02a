package text;

public final class KeyUtil {

    /**
     * The preference key of one account: the base key followed by the account's tail ("_" + id).
     */
    public static String buildKey(String baseKey, String tail) {
        return new StringBuilder(baseKey).append(tail).toString();
    }
}
