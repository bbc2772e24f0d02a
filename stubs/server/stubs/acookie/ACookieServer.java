// Stands in for the ad-cookie (A-cookie) service (not available here): the host app.core.AcookieClient asks,
// GET /v2/acookie/lookup?appid=..&type=..&priority=..&output=json (no login) or /v2/acookie/elookup (Authorization:
// Bearer <access token>), with the headers X-Z-Appname, X-Z-Appversion, X-Z-Sdkversion, X-Z-Os, X-Z-Osversion,
// X-Z-Ifa, X-Z-Optout and the current cookie value (empty when the app has none). It issues a cookie value to a
// caller without one and gives a known value back, answering {"response_code":20000,"message","status","expire",
// "acookie":"{name,value,webview,pre_id}"} as the service does, and records every request, on the loopback only.
package stubs.acookie;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.api.ApiServer;

public final class ACookieServer {
    /** The cookie's name and the domain of the browser cookie the app sets with it. */
    public static final String NAME = "A";
    static final String DOMAIN = ".acookie.test";
    static final long LIFETIME_SECONDS = 30L * 24 * 3600;

    /** One received lookup: its path, query parameters and headers (names as sent). */
    public static final class Lookup {
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;

        Lookup(String path, Map<String, String> query, Map<String, List<String>> headers) {
            this.path = path;
            this.query = query;
            this.headers = headers;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue().get(0);
            }
            return null;
        }
    }

    private final HttpServer server;
    public final List<Lookup> lookups = new CopyOnWriteArrayList<>();
    /** The values this service issued. */
    public final Set<String> issued = ConcurrentHashMap.newKeySet();

    public ACookieServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v2/acookie/lookup", this::handle);
        server.createContext("/v2/acookie/elookup", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = ApiServer.parseQuery(exchange.getRequestURI().getRawQuery());
            Lookup lookup = new Lookup(path, query, exchange.getRequestHeaders());
            lookups.add(lookup);
            JsonObject answer = new JsonObject();
            int http = 200;
            String auth = lookup.header("Authorization");
            if (!"GET".equals(exchange.getRequestMethod())) {
                http = 405;
                answer.addProperty("response_code", 40500);
                answer.addProperty("message", "method not allowed");
            } else if (path.endsWith("/lookup") ? isEmpty(query.get("appid")) : auth == null || !auth.startsWith("Bearer ")) {
                http = 401;
                answer.addProperty("response_code", 40100);
                answer.addProperty("message", path.endsWith("/lookup") ? "appid missing" : "access token missing");
            } else {
                String sent = lookup.header("X-Z-YahooJ-A-Cookie");
                String value = !isEmpty(sent) && issued.contains(sent) ? sent : UUID.randomUUID().toString().replace("-", "");
                issued.add(value);
                long expire = System.currentTimeMillis() / 1000 + LIFETIME_SECONDS;
                JsonArray webview = new JsonArray();
                webview.add(NAME + "=" + value + "; Domain=" + DOMAIN + "; Path=/; Max-Age=" + LIFETIME_SECONDS);
                JsonObject cookie = new JsonObject();
                cookie.addProperty("name", NAME);
                cookie.addProperty("value", value);
                cookie.addProperty("webview", webview.toString());
                String preId = lookup.header("X-Z-YahooJ-A-Cookie-Pre-Id");
                cookie.addProperty("pre_id", isEmpty(preId) ? UUID.randomUUID().toString() : preId);
                answer.addProperty("response_code", 20000);
                answer.addProperty("message", "OK");
                answer.addProperty("status", 0);
                answer.addProperty("expire", expire);
                answer.addProperty("acookie", cookie.toString());
            }
            ApiServer.sendJson(exchange, http, answer.toString());
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
