// Stands in for the push platform's subscription server (not available here): the
// {subscription,sub,gsub}[.miniy] push hosts that app.subscription.SubscriptionBase and its Auth, NoAuth and
// OtherAuth kinds call, paths /push/v1/{sub,unSub,subUpdateToken,usersTopicid}/{auth,noauth,otherauth}/. It keeps the
// topics (tags) each consumer URI (the device's push token) is subscribed to: sub sets the comma-joined topic_id with
// its subflag, unSub removes them (all when topic_id is absent), subUpdateToken moves a consumer's topics from
// old_consumeruri to consumeruri, and usersTopicid (GET) lists them as the app reads them
// ({"ResultSet":{"@totalResultsAvailable":n,...},"Result":[{"topic_id","subflag"}]}). Every request is recorded.
// A missing parameter, an unknown consumer to move, or an auth request without a bearer token is answered 400/401 with
// {"Error":{"Message","Detail"}}. Plain HTTP on 127.0.0.1 only: testing.FixedHosts carries the fixed https hosts to it.
package stubs.push;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.api.ApiServer;

public final class PushSubscriptionServer {

    /** One request as received: the operation (sub, unSub, subUpdateToken, usersTopicid), the kind and the parameters. */
    public static final class Call {
        public final String operation;
        public final String kind;
        public final Map<String, String> params;

        Call(String operation, String kind, Map<String, String> params) {
            this.operation = operation;
            this.kind = kind;
            this.params = params;
        }
    }

    private final HttpServer server;
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    /** consumer URI -> topic id -> subflag, in the order first set. */
    private final Map<String, Map<String, String>> topics = new HashMap<>();

    private PushSubscriptionServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/push/v1/", this::handle);
    }

    public static PushSubscriptionServer start(int port) throws IOException {
        PushSubscriptionServer push = new PushSubscriptionServer(port);
        push.server.start();
        return push;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The topics a consumer URI is subscribed to now, with their subflags. */
    public synchronized Map<String, String> topics(String consumerUri) {
        return new LinkedHashMap<>(topics.getOrDefault(consumerUri, Map.of()));
    }

    /** Subscribes a consumer URI to a topic, as an earlier sub request would have. */
    public synchronized void subscribe(String consumerUri, String topicId, String subflag) {
        topics.computeIfAbsent(consumerUri, k -> new LinkedHashMap<>()).put(topicId, subflag);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            // "", "push", "v1", operation, kind
            String operation = parts.length > 3 ? parts[3] : "";
            String kind = parts.length > 4 ? parts[4] : "";
            if (parts.length != 5 || !List.of("auth", "noauth", "otherauth").contains(kind)) {
                ApiServer.sendJson(exchange, 404, error("Not Found", exchange.getRequestURI().getPath()));
                return;
            }
            boolean get = "usersTopicid".equals(operation);
            if (!exchange.getRequestMethod().equals(get ? "GET" : "POST")) {
                ApiServer.sendJson(exchange, 405, error("Method Not Allowed", exchange.getRequestMethod()));
                return;
            }
            Map<String, String> params = ApiServer.parseQuery(get ? exchange.getRequestURI().getRawQuery()
                    : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            calls.add(new Call(operation, kind, params));
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if ("auth".equals(kind) && (authorization == null || authorization.trim().equals("Bearer"))) {
                ApiServer.sendJson(exchange, 401, error("Unauthorized", "no bearer token"));
                return;
            }
            for (String name : new String[]{"prod_id", "consumeruri", "consumeruri_type"}) {
                if (params.getOrDefault(name, "").isEmpty()) {
                    ApiServer.sendJson(exchange, 400, error("Bad Request", name + " is required"));
                    return;
                }
            }
            String consumer = params.get("consumeruri");
            synchronized (this) {
                switch (operation) {
                    case "sub": {
                        String topicIds = params.getOrDefault("topic_id", "");
                        String flag = params.getOrDefault("subflag", "");
                        if (topicIds.isEmpty() || !(flag.equals("0") || flag.equals("1"))) {
                            ApiServer.sendJson(exchange, 400, error("Bad Request", "topic_id and subflag (0 or 1) are required"));
                            return;
                        }
                        Map<String, String> mine = topics.computeIfAbsent(consumer, k -> new LinkedHashMap<>());
                        for (String topic : topicIds.split(",")) {
                            mine.put(topic, flag);
                        }
                        break;
                    }
                    case "unSub": {
                        Map<String, String> mine = topics.computeIfAbsent(consumer, k -> new LinkedHashMap<>());
                        if (params.containsKey("topic_id")) {
                            for (String topic : params.get("topic_id").split(",")) {
                                mine.remove(topic);
                            }
                        } else {
                            mine.clear();
                        }
                        break;
                    }
                    case "subUpdateToken": {
                        Map<String, String> old = topics.remove(params.getOrDefault("old_consumeruri", ""));
                        if (old == null) {
                            ApiServer.sendJson(exchange, 400, error("Bad Request", "old_consumeruri is not registered"));
                            return;
                        }
                        topics.computeIfAbsent(consumer, k -> new LinkedHashMap<>()).putAll(old);
                        break;
                    }
                    case "usersTopicid":
                        break;
                    default:
                        ApiServer.sendJson(exchange, 404, error("Not Found", operation));
                        return;
                }
                ApiServer.sendJson(exchange, 200, list(consumer, params));
            }
        }
    }

    /** The consumer's topics from start (1-based) for results, as usersTopicid answers them. */
    private String list(String consumer, Map<String, String> params) {
        List<Map.Entry<String, String>> all = new ArrayList<>(topics.getOrDefault(consumer, Map.of()).entrySet());
        int start = Math.max(1, parseInt(params.get("start"), 1));
        int results = Math.max(0, parseInt(params.get("results"), all.size()));
        StringBuilder result = new StringBuilder();
        int returned = 0;
        for (int i = start - 1; i < all.size() && returned < results; i++, returned++) {
            result.append(returned > 0 ? "," : "").append("{\"topic_id\":").append(quote(all.get(i).getKey()))
                    .append(",\"subflag\":").append(quote(all.get(i).getValue())).append('}');
        }
        return "{\"ResultSet\":{\"@totalResultsAvailable\":" + all.size() + ",\"@totalResultsReturned\":" + returned
                + ",\"@firstResultPosition\":" + start + "},\"Result\":[" + result + "]}";
    }

    private static int parseInt(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String error(String message, String detail) {
        return "{\"Error\":{\"Message\":" + quote(message) + ",\"Detail\":" + quote(detail) + "}}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
