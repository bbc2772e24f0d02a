/*
 * Holds request parameters as a string map and renders them as key=value pairs joined by "&", in
 * HashMap iteration order. An empty map yields an empty string.
 */
package jp.co.weltalin.yconnect.core.http;

import java.util.HashMap;

public class HttpParameters extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;

    public final String toQueryString() {
        final StringBuilder query = new StringBuilder();
        // The separator starts empty and becomes "&" after the first pair, so there is no leading
        // or trailing "&".
        String separator = "";
        for (String key : this.keySet()) {
            final String value = this.get(key);
            query.append(separator).append(key).append("=").append(value);
            separator = "&";
        }
        return query.toString();
    }
}
