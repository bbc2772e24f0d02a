// Stands in for the custom-log beacon (not available here): the host that
// jp.co.weltalin.android.customlog.CommonDataStore posts log rows to, POST /api/v1/clb with the
// query clSdk, clSdkv, clAid, clTs, clCmp, clEnc and a JSON body {"rows": [...], "commondata": {...}},
// gzipped when clCmp=1. It answers 202 as the beacon does and records every request, on 127.0.0.1 only.
package stubs.beacon;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import static stubs.api.ApiServer.parseQuery;
import static stubs.api.ApiServer.sendJson;

public final class CustomLogBeacon {

    /** One received post: its query parameters, headers and decoded JSON body. */
    public static final class Post {
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final String body;

        Post(Map<String, String> query, Map<String, List<String>> headers, String body) {
            this.query = query;
            this.headers = headers;
            this.body = body;
        }
    }

    private final HttpServer server;
    public final List<Post> posts = new CopyOnWriteArrayList<>();

    public CustomLogBeacon() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v1/clb", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** host:port to give the logger as its log destination. */
    public String host() {
        return "localhost:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] raw = exchange.getRequestBody().readAllBytes();
            InputStream in = new ByteArrayInputStream(raw);
            if ("1".equals(query.get("clCmp"))) {
                in = new GZIPInputStream(in);
            }
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            posts.add(new Post(query, exchange.getRequestHeaders(), body));
            sendJson(exchange, 202, "{}");
        }
    }
}
