package app.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the push subscription server. send opens the connection; the caller reads the
 * status, body and headers from connection and caches the headers in parameters.
 */
public final class HttpRequestSender {
    public HttpURLConnection connection;
    public HashMap parameters;
    private final String url;
    private final HashMap headers;

    public HttpRequestSender(String url, HashMap headers) {
        this.url = url;
        this.headers = headers;
    }

    /**
     * Request 1 is a GET whose query is already in the URL. The others (2 subscribe, 3 unsubscribe,
     * 4 token update) each have their own path and POST params as a form. On a network failure
     * connection is left null, which the caller reports as status 0.
     */
    public void send(int request, HashMap params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            for (Object key : headers.keySet()) {
                conn.setRequestProperty((String) key, (String) headers.get(key));
            }
            if (request == 1) {
                conn.setRequestMethod("GET");
                conn.connect();
            } else {
                byte[] body = encodeForm(params).getBytes(StandardCharsets.UTF_8);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            connection = conn;
        } catch (IOException e) {
            connection = null;
        }
    }

    /** Joins the map as key=value pairs separated by '&', each part URL-encoded as UTF-8. */
    public static String encodeForm(HashMap params) {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"));
                builder.append('=');
                builder.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    /** Reads the whole stream as UTF-8 text. */
    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
