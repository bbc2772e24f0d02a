// Stands in for the deep-link resolver (not available here): the host of app.cachedb.DeeplinkConfig.getApiHost that
// app.deeplink.DomainMapper asks GET /v2/map/android?domains=a,b&appid=.. for the link rules of those web domains,
// answering {"<domain>":[{map_id, domain, identifier, store_url, web_regex, web_regex_query:[{key,pattern}],
// app_regex, ...}]} (the app matches a link's path against web_regex and fills app_regex, $n and <query name>, to make
// the app's deep link), and where app.cachedb.DeeplinkRouter reports a deferred link, POST /v1/deferred?appid=..
// {deeplink, app_identifier}. It knows the rules added with rule(...), answers only the domains it has rules for, and
// records every request, on the loopback only.
package stubs.deeplink;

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
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.api.ApiServer;

public final class DeeplinkResolver {
    /** One received request: method, path, query and form parameters. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;

        Request(String method, String path, Map<String, String> query, Map<String, String> form) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
        }
    }

    private final HttpServer server;
    /** The link rules it knows, by web domain. */
    private final Map<String, JsonArray> rules = new ConcurrentHashMap<>();
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    public DeeplinkResolver() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v2/map/android", this::handle);
        server.createContext("/v1/deferred", this::handle);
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

    /** Links of domain whose path matches webRegex open appRegex in the app identifier (its package); store: its store page. */
    public void rule(String domain, String webRegex, String appRegex, String identifier, String storeUrl) {
        JsonObject rule = new JsonObject();
        rule.addProperty("map_id", UUID.randomUUID().toString());
        rule.addProperty("domain", domain);
        rule.addProperty("identifier", identifier);
        rule.addProperty("store_url", storeUrl);
        rule.addProperty("web_regex", webRegex);
        rule.add("web_regex_query", new JsonArray());
        rule.addProperty("app_regex", appRegex);
        rules.computeIfAbsent(domain, d -> new JsonArray()).add(rule);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = ApiServer.parseQuery(exchange.getRequestURI().getRawQuery());
            Map<String, String> form = ApiServer.parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            requests.add(new Request(exchange.getRequestMethod(), path, query, form));
            JsonObject answer = new JsonObject();
            int http = 200;
            String appid = query.get("appid");
            if (appid == null || appid.isEmpty()) {
                http = 400;
                answer.addProperty("message", "appid missing");
            } else if (path.equals("/v2/map/android") && "GET".equals(exchange.getRequestMethod())) {
                String domains = query.get("domains");
                if (domains != null) {
                    for (String domain : domains.split(",")) {
                        JsonArray known = rules.get(domain);
                        if (known != null) answer.add(domain, known);
                    }
                }
            } else if (path.equals("/v1/deferred") && "POST".equals(exchange.getRequestMethod()) && form.containsKey("deeplink")) {
                answer.addProperty("status", "ok");
            } else {
                http = 404;
                answer.addProperty("message", "not found");
            }
            ApiServer.sendJson(exchange, http, answer.toString());
        }
    }
}
