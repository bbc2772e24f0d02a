// Stands in for the analytics event stream (not available here): the fixed host of
// jp.co.weltalin.android.yas.core.EventUploader, POST /api/v1/stream/ with a UTF-8 JSON body
// {"r": [one event record a row], "bp": {the uploader's cex_ parameters}}. It answers 200 and records every
// request as sent (headers and body text), on 127.0.0.1 only, plain HTTP: testing.FixedHosts carries the
// fixed https host to it.
package stubs.stream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventStream {

    /** One received upload: its headers and its body text. */
    public static final class Upload {
        public final Map<String, List<String>> headers;
        public final String body;

        Upload(Map<String, List<String>> headers, String body) {
            this.headers = headers;
            this.body = body;
        }
    }

    private final HttpServer server;
    public final List<Upload> uploads = new CopyOnWriteArrayList<>();

    private EventStream(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v1/stream/", this::handle);
    }

    public static EventStream start(int port) throws IOException {
        EventStream stream = new EventStream(port);
        stream.server.start();
        return stream;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            uploads.add(new Upload(exchange.getRequestHeaders(), body));
            exchange.sendResponseHeaders(200, -1);
        }
    }
}
