package app.url;

import java.util.HashMap;

/**
 * A URL with its query parameters, values left encoded as they stand in the URL. A login URL is
 * the ID provider's login page without a logout request.
 */
public final class UrlQuery {
    public final String url;
    public final HashMap<String, String> params;

    public UrlQuery(String url) {
        this.url = url;
        this.params = parseQuery(url);
    }

    public final boolean isLoginUrl() {
        return url.startsWith("https://login.weltalin.co.jp/config/login")
                && !params.containsKey("logout") && !"1".equals(params.get(".lomsg"));
    }

    /** The parameters after the first '?' (up to any '#'); a key without '=' gets "". */
    public static HashMap<String, String> parseQuery(String url) {
        HashMap<String, String> params = new HashMap<>();
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        int end = url.indexOf('#', start);
        String query = end < 0 ? url.substring(start + 1) : url.substring(start + 1, end);
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        return params;
    }
}
