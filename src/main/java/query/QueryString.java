package query;

import android.net.Uri;

import java.util.Map;

public final class QueryString {

    /**
     * Joins the entries as key=value pairs separated by '&', both sides URL-encoded. Null values
     * become empty.
     */
    public static String toQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(Uri.encode(entry.getKey())).append('=');
            if (entry.getValue() != null) {
                query.append(Uri.encode(entry.getValue()));
            }
        }
        return query.toString();
    }
}
