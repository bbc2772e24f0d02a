/*
 * Holds request headers as a plain string map and turns them into an OkHttp Headers object by
 * adding each entry to a builder, in HashMap iteration order.
 */
package jp.co.weltalin.yconnect.core.http;

import java.util.HashMap;

import okhttp3.Headers;

public class HttpHeaders extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;

    public final Headers toHeaders() {
        final Headers.Builder builder = new Headers.Builder();
        for (String key: this.keySet()) {
            final String value = this.get(key);
            builder.add(key, value);
        }
        return builder.build();
    }
}
