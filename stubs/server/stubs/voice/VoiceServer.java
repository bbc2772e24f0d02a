// Stands in for the voice recognition server (not available here): the URL speech_recognize_url
// (src/main/assets/speech.properties, or the system property) that audio.recognition.RecognizerFactory
// and RecognizeSession post to. One session at a time, as the app posts every step to the same URL:
// a JSON {"config": {audioFormat, application, device, recognizerConf}} opens it and is answered
// with termId, sessionId and uttId; application/octet-stream posts are encoded audio chunks, each
// answered with an unfinished result; {"command":"terminate"} is answered with the finished result
// carrying the transcript; {"command":"close"} ends the session. POST /v1/normalize answers
// {"reText": text} for the text normalisation call. With refuse set, every post is answered with
// that HTTP status. JDK only, on 127.0.0.1 only.
package stubs.voice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.api.ApiServer.sendJson;

public final class VoiceServer {
    private final HttpServer server;

    /** The text the finished result carries. */
    public volatile String transcript = "";
    /** When not 0, every post is answered with this status and an error body. */
    public volatile int refuse;

    /** The session configs received, as sent. */
    public final List<String> configs = new CopyOnWriteArrayList<>();
    /** The commands received ("terminate", "close"), in order. */
    public final List<String> commands = new CopyOnWriteArrayList<>();
    /** The encoded audio of the current (or last) session. */
    public final ByteArrayOutputStream audio = new ByteArrayOutputStream();

    private String termId = "*";
    private String uttId;
    private int chunks;

    public VoiceServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/recognize", this::recognize);
        server.createContext("/v1/normalize", this::normalize);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The value to give speech_recognize_url. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/v1/recognize";
    }

    /** The value to give normalize_text_url. */
    public String normalizeUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/v1/normalize";
    }

    private synchronized void recognize(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendJson(exchange, 405, "{\"error\":\"method\"}");
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (refuse != 0) {
                sendJson(exchange, refuse, "{\"error\":\"refused\"}");
                return;
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/octet-stream")) {
                if (uttId == null) {
                    sendJson(exchange, 400, "{\"error\":\"no session\"}");
                    return;
                }
                audio.write(body);
                chunks++;
                // The first chunk reports the start point.
                String events = chunks == 1 ? "[{\"event\":\"START_POINT_DETECTION\",\"time\":0.0}]" : "[]";
                sendJson(exchange, 200, result(false, "", events));
                return;
            }
            String json = new String(body, StandardCharsets.UTF_8);
            String command = field(json, "command");
            if (command == null && json.contains("\"config\"")) {
                configs.add(json);
                String sent = field(json, "termId");
                termId = sent == null || sent.equals("*") ? UUID.randomUUID().toString() : sent;
                uttId = UUID.randomUUID().toString();
                chunks = 0;
                audio.reset();
                sendJson(exchange, 200, "{\"termId\":\"" + termId + "\",\"sessionId\":\"" + UUID.randomUUID()
                        + "\",\"uttId\":\"" + uttId + "\"}");
            } else if ("terminate".equals(command) && uttId != null) {
                commands.add(command);
                sendJson(exchange, 200, result(true, transcript,
                        "[{\"event\":\"END_POINT_DETECTION\",\"time\":" + chunks * 0.2 + "}]"));
            } else if ("close".equals(command) && uttId != null) {
                commands.add(command);
                uttId = null;
                sendJson(exchange, 200, "{}");
            } else {
                sendJson(exchange, 400, "{\"error\":\"bad request\"}");
            }
        }
    }

    private void normalize(HttpExchange exchange) throws IOException {
        try (exchange) {
            String json = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (refuse != 0) {
                sendJson(exchange, refuse, "{\"error\":\"refused\"}");
                return;
            }
            String text = field(json, "text");
            sendJson(exchange, 200, "{\"reText\":\"" + escape(text == null ? "" : text) + "\"}");
        }
    }

    private static String result(boolean finished, String text, String events) {
        return "{\"resultIndexNum\":0,\"results\":[{\"index\":0,\"isFinished\":" + finished
                + ",\"nBestSize\":1,\"transcript\":{\"results\":[{\"text\":\"" + escape(text)
                + "\",\"confidence\":1.0}]},\"voiceActivityEvents\":" + events + "}]}";
    }

    /** The string value of a top-level or nested "name": "value" pair, or null. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
