/*
 * Runs a blocking GET or form-encoded POST over HttpURLConnection and returns the whole response
 * body as bytes. Both entry points build a connection and pass it to execute. execute writes the
 * optional request body, rejects any status outside 200 to 299 with an IOException, and reads the
 * body to its end. It disconnects in its finally block, also when the write, the status check or
 * the read throws.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import query.QueryString;

/**
 * The body of a completed HTTP response, as raw bytes.
 */
public final class HttpResponse {
    public final byte[] body;

    public HttpResponse(byte[] body) {
        this.body = body;
    }

    /** GETs url; a status other than 2xx throws IOException. */
    public static HttpResponse get(String url) throws IOException {
        return execute((HttpURLConnection) new URL(url).openConnection(), null);
    }

    /** POSTs params form-encoded to url; a status other than 2xx throws IOException. */
    public static HttpResponse post(String url, Map<String, String> params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        return execute(connection, QueryString.toQuery(params).getBytes(StandardCharsets.UTF_8));
    }

    private static HttpResponse execute(HttpURLConnection connection, byte[] requestBody) throws IOException {
        try {
            // GET passes null here, so nothing is written. POST passes the UTF-8 bytes of
            // QueryString's encoding of params.
            if (requestBody != null) {
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(requestBody);
                }
            }
            int status = connection.getResponseCode();
            // A status of 304 or 404, for example, throws here before any body is read, so callers
            // only receive bodies of 2xx responses.
            if (status < 200 || status > 299) {
                throw new IOException("HTTP status " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                // read returns -1 at the end of the stream. Each pass copies only read bytes,
                // because the buffer's tail may still hold data from an earlier, longer read.
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                return new HttpResponse(body.toByteArray());
            }
        } finally {
            connection.disconnect();
        }
    }
}
