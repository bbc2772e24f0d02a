package jp.co.weltalin.yconnect.core.http;

import java.util.HashMap;

import tf.o_2;

public class HttpHeaders extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;

    /**
     * Copies every entry into the builder. The order follows HashMap iteration, not insertion.
     */
    public final o_2 toHeaders() {
        final o_2.a_2 builder = new o_2.a_2();
        for (String key: this.keySet()) {
            final String value = this.get(key);
            builder.a(key, value);
        }
        return builder.c();
    }
}
