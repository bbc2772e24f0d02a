package app.photo;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters of API requests.
 */
public final class RequestParams {

    /** A new, empty parameter map for one request. */
    public static HashMap<String, String> create() {
        return new HashMap<>();
    }

    /**
     * True when a page starting at the 1-based startIndex and holding perPage items reaches the
     * last of totalResults, so no further page is to be loaded.
     */
    public static boolean isLastPage(int totalResults, int perPage, int startIndex) {
        return startIndex + perPage > totalResults;
    }

    public static boolean hasMore(int totalResults, int perPage, int startIndex) {
        return isLastPage(totalResults, perPage, startIndex);
    }

    public static boolean hasMorePages(int totalResults, int perPage, int startIndex) {
        return isLastPage(totalResults, perPage, startIndex);
    }

    /** As isLastPage, with the page's start before its item count. */
    public static boolean hasNext(int totalResults, int startIndex, int resultCount) {
        return isLastPage(totalResults, resultCount, startIndex);
    }

    /** The parameters as a URL-encoded query string (name=value pairs joined by "&"). */
    public static String toQueryString(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
        }
        return query.toString();
    }
}
