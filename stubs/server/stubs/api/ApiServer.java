// Stands in for the app's API server (not available here): the 36 paths of
// app.photo.ConstantTables.getApiPath in the {"result": ...} envelope, the static JSON files
// and the member photos, on 127.0.0.1 only, over an in-memory Store.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static stubs.api.Store.arr;
import static stubs.api.Store.o;
import static stubs.api.Store.time;

public final class ApiServer {
    private final HttpServer server;
    private final Store store = new Store();

    private ApiServer(HttpServer server) { this.server = server; }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static ApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer api = new ApiServer(http);
        http.createContext("/", api::handle);
        http.start();
        return api;
    }
    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }
    public void stop() { server.stop(0); }
    public Store store() { return store; }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening on " + api.baseUrl());
    }

    /** An error answer: HTTP status plus the code the app checks (ErrorData.getCode). */
    static final class ApiError extends RuntimeException {
        final int status; final String code;
        ApiError(int status, String code, String message) { super(message); this.status = status; this.code = code; }
    }
    static final class Req {
        String method, path, contentType; String[] seg; Map<String, String> q = new HashMap<>(); byte[] body; Store.Member me; String mePid;
        String q(String k) { String v = q.get(k); return v == null ? "" : v; }
        int qi(String k, int d) { try { return Integer.parseInt(q(k)); } catch (NumberFormatException e) { return d; } }
        String seg(int i) { return i < seg.length ? seg[i] : ""; }
        JsonObject json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.startsWith("{")) return JsonParser.parseString(s).getAsJsonObject();
            JsonObject o = new JsonObject();
            parseQuery(s).forEach(o::addProperty);
            return o;
        }
    }
    static final class Res {
        int status = 200; String type = "application/json; charset=utf-8"; byte[] body = new byte[0]; Map<String, String> headers = new HashMap<>();
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath();
            r.q = parseQuery(ex.getRequestURI().getRawQuery());
            r.body = ex.getRequestBody().readAllBytes();
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            r.seg = Arrays.stream(r.path.split("/")).filter(s -> !s.isEmpty()).map(ApiServer::dec).toArray(String[]::new);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            synchronized (store) {
                res = staticFile(r);
                if (res == null) {
                    if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= 7) throw new ApiError(401, "-1001", "access token required");
                    String token = auth.substring(7).trim();
                    r.mePid = store.tokens.isEmpty() ? store.testPid : store.tokens.get(token);
                    if (r.mePid == null) throw new ApiError(401, "-1001", "invalid access token");
                    r.me = store.member(r.mePid);
                    // A failure code set in the store makes every authenticated call answer with
                    // that status and code before any handling, while the static files above still
                    // answer. This switch lets a test make the API fail on demand; the real
                    // service has no such setting.
                    if (store.failCode != null) throw new ApiError(store.failStatus, store.failCode, "service unavailable");
                    res = api(r);
                }
            }
        } catch (ApiError e) {
            res = json(e.status, o("error", o("code", e.code, "message", e.getMessage(), "detail", e.getMessage())));
        } catch (RuntimeException e) {
            res = json(400, o("error", o("code", "-1000", "message", "bad request", "detail", String.valueOf(e))));
        }
        res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (res.status == 204) {
            ex.sendResponseHeaders(204, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", res.type);
            ex.sendResponseHeaders(res.status, res.body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(res.body); }
        }
        ex.close();
    }

    // ---- static JSON files and images (the paths of StartupConfRequest, CoinNiceRequest, GetReviewsRequest,
    // MyDescTemplatesRequest and ImageLoader) -----------------------------------------------------------------

    static final int[][] COIN_NICE = {{10, 5}, {20, 12}, {50, 35}};

    private Res staticFile(Req r) {
        String p = r.path;
        // The four static files are built from fixed values. Only the maintenance and update flags
        // come from the store, so a test can turn those on.
        if (p.equals("/images/partner/assets/json/android/startup_conf.txt"))
            return raw(o("maintenance_info", o("maintenance", store.maintenance, "title", "Maintenance", "message", "The service is under maintenance."),
                    "appliUpdate", o("update", store.updateRequired, "version", "99.0.0", "url", "market://details?id=jp.co.weltalin.android.partnerofficial",
                            "title", "Update", "message", "Please update the app."),
                    "main_photo_upload", o("sentence", "Choose a photo where your face is clearly visible.")));
        if (p.equals("/images/partner/assets/json/coin_nice.txt")) {
            JsonArray a = new JsonArray();
            for (int[] c : COIN_NICE) a.add(o("coin", c[0], "nice", c[1]));
            return raw(a);
        }
        if (p.equals("/assets/json/android/reviews.txt")) {
            JsonObject cond = o("messages_count", 3, "smile_count", 1, "nice_count", 5);
            return raw(o("json_version", 1, "show_flag", true, "image_url", store.photoBase + "/review.png", "later_hour", 72,
                    "conditions_man", cond, "conditions_woman", cond));
        }
        if (p.equals("/images/assets/json/my_desc_template.txt"))
            return raw(o("male", arr(new JsonPrimitive("Nice to meet you. I work in Tokyo and like the outdoors."), new JsonPrimitive("I enjoy cooking on weekends.")),
                    "female", arr(new JsonPrimitive("Nice to meet you. I like cafes and movies."), new JsonPrimitive("I enjoy travelling with friends."))));
        String key = p.startsWith("/image/v3/") ? p.substring(10) : p.startsWith("/images/member/") ? p.substring(15) : null;
        if (key == null || !r.method.equals("GET")) return null;
        Res res = new Res();
        res.body = store.uploads.get(key);
        res.type = "image/png";
        if (res.body != null) {
            if (res.body.length > 3 && (res.body[0] & 0xff) == 0xff) res.type = "image/jpeg";
        } else {
            // An image key with no upload still answers 200 with a generated 48 by 48 PNG whose
            // colour comes from the key's hash. Every photo or banner URL therefore loads here,
            // even one that nothing was stored under.
            res.body = png(key.hashCode());
        }
        return res;
    }

    /** A small solid-colour PNG, its colour taken from the seed. */
    static byte[] png(int seed) {
        int w = 48, h = 48, rgb = 0x404040 | (seed & 0xbfbfbf);
        byte[] rows = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            rows[i++] = 0;
            for (int x = 0; x < w; x++) { rows[i++] = (byte) (rgb >> 16); rows[i++] = (byte) (rgb >> 8); rows[i++] = (byte) rgb; }
        }
        Deflater d = new Deflater();
        d.setInput(rows); d.finish();
        byte[] buf = new byte[rows.length + 64];
        byte[] idat = Arrays.copyOf(buf, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }
    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t); crc.update(data);
        int[] v = {data.length};
        out.writeBytes(new byte[]{(byte) (v[0] >> 24), (byte) (v[0] >> 16), (byte) (v[0] >> 8), (byte) v[0]});
        out.writeBytes(t); out.writeBytes(data);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    // ---- the API -----------------------------------------------------------------------------------------------------

    private Res api(Req r) {
        String m = r.method, a = r.seg(0), b = r.seg(1);
        if (a.equals("myprofile")) return myProfile(r);
        Store.Member me = r.me;
        if (me == null || !me.active()) throw new ApiError(403, "-1004", "no active profile");
        if (me.abused) throw new ApiError(403, "-1005", "account suspended");
        me.lastLogin = store.now();
        switch (a + (m.equals("GET") ? "" : ":" + m)) {
            case "search": return b.equals("profiles") ? searchProfiles(r) : b.equals("poststimeline") ? timeline(r) : b.equals("groups") ? searchGroups(r) : notFound();
            case "profile": {
                Store.Member t = other(r.seg(1));
                return ok(bool(o("profile", profile(me, t, true))));
            }
            case "relation": return relationList(r, b);
            case "relation:PUT": return relationPut(r, b, r.json());
            case "relation:DELETE": {
                for (String p : r.q("ppids").split(",")) store.favorites.getOrDefault(me.pid, new HashMap<>()).remove(p);
                return ok(new JsonObject());
            }
            case "conversation": return conversations(r, b);
            case "conversation:PUT": markRead(me.pid, b); return noContent();
            case "message:POST": return sendMessage(r, r.json());
            case "sendable": {
                Store.Member t = other(b);
                String reason = blocked(me.pid, t.pid) ? "block" : !"5".equals(niceStatus(me, t)) ? "not_matching" : "";
                boolean reviewed = store.messages.stream().anyMatch(x -> x.from.equals(me.pid) && x.to.equals(t.pid));
                return ok(o("enable", reason.isEmpty(), "reason", reason, "is_sent_first_message_reviewed", reviewed));
            }
            case "block": {
                List<JsonObject> l = new ArrayList<>();
                store.blocks.getOrDefault(me.pid, new HashMap<>()).forEach((p, type) -> {
                    Store.Member t = store.member(p);
                    if (t != null) l.add(o("ppid", p, "type", type, "create_date", time(store.blockTimes.get(me.pid).get(p)), "profile", profile(me, t, false)));
                });
                return ok(list(r, "blocks", l));
            }
            case "block:PUT": {
                JsonObject j = r.json();
                Store.Member t = other(str(j, "pid").isEmpty() ? str(j, "ppid") : str(j, "pid"));
                store.blocks.computeIfAbsent(me.pid, k -> new LinkedHashMap<>()).put(t.pid, str(j, "type"));
                store.blockTimes.computeIfAbsent(me.pid, k -> new HashMap<>()).put(t.pid, store.now());
                return ok(new JsonObject());
            }
            case "block:DELETE": store.blocks.getOrDefault(me.pid, new HashMap<>()).remove(b); return ok(new JsonObject());
            case "age_veri": {
                if (!b.equals("status")) return notFound();
                return ok(o("age_veri_state", me.ageVeriState, "age_veri_reason", "", "age_veri_type", me.ageVeriType, "ekyc_state", me.ekycState, "ekyc_extension", ""));
            }
            case "age_veri:POST": {
                store.uploads.put("age_veri/" + me.pid + "/" + store.nextId(), filePart(r));
                me.ageVeriState = "1"; me.ageVeriType = "1";
                return ok(new JsonObject());
            }
            case "abuse_report:POST": {
                JsonObject j = r.json();
                other(str(j, "ppid"));
                j.addProperty("reporter", me.pid);
                j.addProperty("time", time(store.now()));
                store.abuseReports.add(j);
                return ok(new JsonObject());
            }
            case "upload:POST": {
                String path = "upload/" + (r.q("type").isEmpty() ? "profile" : r.q("type")) + "/" + me.pid + "-" + store.nextId() + ".png";
                store.uploads.put(path, filePart(r));
                return ok(o("url", store.photoBase + "/" + path, "thmb_url", store.photoBase + "/" + path + "?thumb=1", "path", path));
            }
            case "posts": return b.equals("likes") ? postLikesToMe(r) : r.seg(2).equals("like") ? postLikes(r, post(b)) : ok(bool(o("post", postJson(me, post(b)))));
            case "posts:POST": return createPost(r, r.json().getAsJsonObject("post"));
            case "posts:PUT": case "posts:DELETE": return postAction(r, post(b));
            case "post_count": {
                int today = postsToday(me);
                return ok(o("post_count", today, "rest_count", Math.max(0, me.i("limit_post_per_day") - today)));
            }
            case "tags": return tags(r);
            case "used_tags": return tagList(r, me.usedTags, r.q("tag_types"));
            case "viewed_tags": return tagList(r, me.viewedTags, "");
            case "groups:POST": {
                JsonObject j = r.json();
                if (str(j, "name").isEmpty()) throw new ApiError(400, "-1003", "name required");
                Store.Group g = store.addGroup(str(j, "category_id"), str(j, "name"), false, me.pid);
                if (!str(j, "image_path").isEmpty()) g.imagePath = str(j, "image_path");
                g.owner = me.pid;
                return noContent();
            }
            case "groups:PUT": case "groups:DELETE": {
                Store.Group g = store.group(b);
                if (g == null || !r.seg(2).equals("members")) throw new ApiError(404, "-1002", "no such group");
                if (m.equals("PUT")) g.members.add(me.pid); else g.members.remove(me.pid);
                return noContent();
            }
            case "group_categories": {
                JsonArray l = new JsonArray();
                for (JsonObject c : store.categories) {
                    JsonObject x = c.deepCopy();
                    x.addProperty("count", store.groups.stream().filter(g -> g.categoryId.equals(str(c, "id"))).count());
                    l.add(x);
                }
                return ok(o("group_categories", l, "total_results", l.size()));
            }
            case "coin": return ok(coin(me));
            case "nice": {
                if (!b.equals("rest")) return notFound();
                return ok(o("limit", me.niceRest));
            }
            case "nice:POST": return buyNice(me, r.json());
            case "nicable": return nicable(me, other(b));
            case "bestmatch": return bestmatch(r);
            case "bestmatch:PUT": {
                me.bestmatchViewed.put(other(str(r.json(), "ppid")).pid, store.now());
                return noContent();
            }
            case "article": {
                Set<String> ids = new HashSet<>(Arrays.asList(r.q("article_id").split(",")));
                JsonArray l = new JsonArray();
                for (JsonObject x : store.articles) if (r.q("article_id").isEmpty() || ids.contains(str(x, "id"))) l.add(x);
                return ok(bool(l));
            }
            case "sms_phone_no:POST": {
                String no = str(r.json(), "no").replace("-", "");
                if (!no.matches("0[0-9]{9,10}")) throw new ApiError(400, "-2001", "invalid phone number");
                for (Store.Member x : store.members.values()) if (no.equals(x.phone) && x != me) throw new ApiError(400, "-2003", "number already used");
                Store.Sms s = new Store.Sms();
                // The six-digit code is derived from the number and the second captcha id rather
                // than drawn at random. It is printed to standard output below instead of being
                // sent by SMS, so a test reads it from the console.
                s.pid = me.pid; s.no = no; s.id2 = store.nextId(); s.code = String.format("%06d", Math.abs((no + s.id2).hashCode()) % 1000000);
                String id1 = store.nextId();
                store.sms.put(id1, s);
                System.out.println("[api stand-in] SMS to " + no + ": code " + s.code);
                return ok(o("captcha_id1", id1, "captcha_id2", s.id2));
            }
            case "sms_code:POST": {
                JsonObject j = r.json();
                Store.Sms s = store.sms.get(str(j, "captcha_id1"));
                if (s == null || !s.pid.equals(me.pid) || !s.id2.equals(str(j, "captcha_id2")) || !s.code.equals(str(j, "code")))
                    throw new ApiError(400, "-2004", "wrong code");
                store.sms.remove(str(j, "captcha_id1"));
                me.phone = s.no;
                me.p.addProperty("sms_auth", "1");
                return noContent();
            }
            case "information": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject x : store.informations) {
                    boolean unread = !me.infoRead.contains(str(x, "id"));
                    if (!r.q("new").equals("1") || unread) { JsonObject y = x.deepCopy(); y.addProperty("unread", unread ? "1" : "0"); l.add(y); }
                }
                l.sort(Comparator.comparing((JsonObject x) -> str(x, "date")).reversed());
                return ok(bool(list(r, "informations", l)));
            }
            case "information:PUT": {
                String infoId = b; // PUT /information/{id}/{is_all}: marks the notice read
                if (store.informations.stream().noneMatch(x -> str(x, "id").equals(infoId) && str(x, "is_all").equals(r.seg(2))))
                    throw new ApiError(404, "-1002", "no such information");
                me.infoRead.add(infoId);
                return noContent();
            }
            case "reward": {
                JsonArray l = new JsonArray();
                for (String id : (r.q("reward_id").isEmpty() ? "R000,R010,R011,R012" : r.q("reward_id")).split(",")) l.add(reward(me, id, null));
                return ok(l);
            }
            case "reward:POST": return ok(claimReward(me, str(r.json(), "reward_id")));
            case "banner": {
                JsonArray l = new JsonArray();
                for (String pos : r.q("position").split(","))
                    l.add(o("page", r.q("page"), "position", pos, "banners", arr(o("id", "b1", "type", "1", "banner_url", store.photoBase + "/banner/" + pos.replace('/', '-') + ".png",
                            "link_url", "https://app.example/campaign", "open_browser", false))));
                return ok(l);
            }
            case "purchase": {
                if (b.equals("status"))
                    return ok(o("member_status_text", "Free member", "age_veri_text", "0".equals(me.ageVeriState) ? "Not verified" : "2".equals(me.ageVeriState) ? "Verified" : "Under review",
                            "age_veri_state", me.ageVeriState, "age_veri_type", me.ageVeriType, "ekyc_state", me.ekycState, "ekyc_extension", "",
                            "plans", o("subscribe", null, "option", null), "is_pending", o("subscribe", false, "option", false)));
                if (!b.equals("products")) return notFound();
                boolean option = r.q("product_type").equals("option");
                JsonArray l = new JsonArray();
                int[][] plans = option ? new int[][]{{1, 2200}} : new int[][]{{1, 4300}, {3, 3600}, {6, 2800}};
                for (int[] pl : plans) {
                    String id = (option ? "option_" : "subscribe_") + pl[0] + "m";
                    l.add(o("product_id", id, "product_name", (option ? "Option " : "Plan ") + pl[0] + " month(s)", "payment", "iab",
                            "iab_product_id", "jp.co.weltalin.android.partnerofficial." + id, "unit_price", pl[1], "period", pl[0]));
                }
                return ok(o("products", l, "system_purchase_maintenance", false));
            }
            case "purchase:POST": {
                // No store stands behind this stand-in to vouch for a purchase token, so every purchase sent is refused and the member stays unpaid.
                if (!b.equals("iab_purchase")) return notFound();
                JsonObject j = r.json();
                if (!str(j, "product_id").matches("(subscribe_[136]|option_1)m") || !str(j, "action_type").matches("[12]"))
                    throw new ApiError(400, "-1003", "unknown product_id or action_type");
                throw new ApiError(400, "-1003", (str(j, "token").isEmpty() ? "no purchase token" : "purchase token " + str(j, "token") + " not verified")
                        + " for " + str(j, "product_id"));
            }
            case "notice": return ok(o("notifications", notices(me)));
            case "migrated:PUT": me.p.addProperty("is_migrated", "1"); me.p.addProperty("migrate_time", time(store.now())); return noContent();
            case "phrequestable": {
                Store.Member t = other(b);
                String type = r.seg(2);
                boolean sent = store.phrequests.getOrDefault(me.pid, new HashMap<>()).containsKey(t.pid + "/" + type);
                long count = store.phrequests.values().stream().filter(x -> x.containsKey(t.pid + "/" + type)).count();
                boolean lacks = type.equals("sub") || type.equals("2") ? t.p.getAsJsonArray("sub_photos").size() == 0 : t.p.get("main_photo").isJsonNull();
                return ok(o("type", type, "ppid", t.pid, "enable", !sent && lacks, "send_count", count,
                        "reason", o("under_max_send_count", true, "not_yet_send", !sent)));
            }
            default: return notFound();
        }
    }

    // ---- my profile ------------------------------------------------------------------------------------------------

    static final Set<String> MY_ONLY = new HashSet<>(Arrays.asList("query", "sort", "is_default_cond", "limit_nice_per_day", "limit_post_per_day",
            "max_nice", "withdrawal", "is_migrated", "migrate_time", "private", "hide_online", "leave_footprint", "is_subscribed", "has_additional_option",
            "ctime", "usage_start_time", "profile_status", "activity", "completion_rate", "is_show_footprint_setting", "is_ekyc_dialog_target",
            "jp_pers_birthday", "yid_assigned_at"));

    private Res myProfile(Req r) {
        Store.Member me = r.me;
        if (me != null && me.abused) throw new ApiError(403, "-1005", "account suspended");
        if (r.method.equals("GET")) {
            if (me == null) {
                JsonObject p = new JsonObject();
                Store.defaults(p, store.now());
                p.addProperty("pid", "");
                p.addProperty("profile_status", "none");
                p.addProperty("is_migrated", "0");
                p.addProperty("age", age("")); // the ID's age, as POST takes it when no birthday is sent
                p.add("nickname", Store.judge("", "0"));
                p.add("main_photo", Store.noPhoto());
                return ok(o("profile", p));
            }
            return ok(o("profile", mine(me)));
        }
        JsonObject in = r.json().has("profile") ? r.json().getAsJsonObject("profile") : r.json();
        if (r.method.equals("POST")) {
            if (me != null && me.active()) throw new ApiError(400, "-1003", "profile exists");
            if (me != null && me.createDenied) throw new ApiError(403, "-5701", "profile creation denied");
            int age = age(str(in, "jp_pers_birthday"));
            if (age < 18) throw new ApiError(400, "-1006", "under 18");
            JsonElement nick = in.get("nickname");
            me = store.addMember(r.mePid, nick != null && nick.isJsonObject() ? str(nick.getAsJsonObject(), "value") : "", str(in, "gender"), age,
                    str(in, "locid"), 0, null, 0);
            me.p.addProperty("is_migrated", "0");
            me.p.add("my_desc", Store.judge("", "2"));
            me.grantCoins = 0;
        } else if (me == null) {
            throw new ApiError(403, "-1004", "no profile");
        }
        merge(me, in);
        return ok(o("profile", mine(me)));
    }

    private JsonObject mine(Store.Member me) {
        JsonObject p = profile(me, me, true);
        for (Map.Entry<String, JsonElement> e : me.p.entrySet()) if (!p.has(e.getKey())) p.add(e.getKey(), e.getValue().deepCopy());
        return p;
    }

    private void merge(Store.Member me, JsonObject in) {
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            if (k.equals("is_subscribed") || k.equals("has_additional_option")) continue;
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean()) v = new JsonPrimitive(v.getAsBoolean() ? "1" : "0");
            if (k.equals("nickname") || k.equals("my_desc")) {
                String val = v.isJsonObject() ? str(v.getAsJsonObject(), "value") : v.isJsonNull() ? "" : v.getAsString();
                JsonElement old = me.p.get(k);
                boolean same = old != null && old.isJsonObject() && val.equals(str(old.getAsJsonObject(), "value"));
                v = val.isEmpty() && k.equals("my_desc") ? Store.judge("", "2") : same ? old : Store.judge(val, "1");
            } else if (k.equals("main_photo")) {
                v = v.isJsonNull() || photoPath(v).isEmpty() ? JsonNull.INSTANCE : photoIn(me.p.get(k), v);
            } else if (k.equals("sub_photos")) {
                JsonArray l = new JsonArray();
                for (JsonElement x : v.getAsJsonArray()) l.add(photoIn(find(me.p.getAsJsonArray(k), x), x));
                v = l;
            } else if (k.equals("jp_pers_birthday")) {
                me.p.addProperty("age", age(v.getAsString()));
            }
            me.p.add(k, v);
        }
        me.p.addProperty("is_default_cond", "0");
    }
    private JsonElement find(JsonArray old, JsonElement x) {
        String path = photoPath(x);
        for (JsonElement o : old) if (photoPath(o).equals(path)) return o;
        return null;
    }
    private String photoPath(JsonElement x) {
        if (x == null || !x.isJsonObject()) return x != null && x.isJsonPrimitive() ? x.getAsString() : "";
        JsonObject o = x.getAsJsonObject();
        for (String k : new String[]{"path", "name", "url", "id"}) {
            String s = str(o, k);
            if (s.startsWith(store.photoBase + "/")) s = s.substring(store.photoBase.length() + 1);
            if (!s.isEmpty()) return s;
        }
        return "";
    }
    /** A new photo goes under review (state "1"); one the member already has keeps its state. */
    private JsonElement photoIn(JsonElement old, JsonElement in) {
        String path = photoPath(in);
        if (old != null && old.isJsonObject() && photoPath(old).equals(path)) return old;
        return store.photo(path, "1");
    }
    private static int age(String birthday) {
        String d = birthday.replace("-", "").replace("/", "");
        if (!d.matches("[0-9]{8}")) return 30;
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        return (Integer.parseInt(today) - Integer.parseInt(d)) / 10000;
    }

    // ---- profiles and relations ------------------------------------------------------------------------------------

    private Store.Member other(String pid) {
        Store.Member t = store.member(pid);
        if (t == null || !t.active()) throw new ApiError(404, "-1002", "member not found");
        return t;
    }
    boolean blocked(String a, String b) {
        return store.blocks.getOrDefault(a, Map.of()).containsKey(b) || store.blocks.getOrDefault(b, Map.of()).containsKey(a);
    }
    Store.Like like(String from, String to) { return store.nice.getOrDefault(from, Map.of()).get(to); }

    String niceStatus(Store.Member me, Store.Member t) {
        if (me == null || me == t) return "0";
        Store.Like mine = like(me.pid, t.pid), theirs = like(t.pid, me.pid);
        return mine != null && theirs != null ? "5" : mine != null ? (mine.appeal ? "2" : "1") : theirs != null ? (theirs.appeal ? "4" : "3") : "0";
    }

    /** Another member as the viewer sees them; full adds recent posts. Flags are "1"/"0". */
    JsonObject profile(Store.Member me, Store.Member t, boolean full) {
        JsonObject p = new JsonObject();
        for (Map.Entry<String, JsonElement> e : t.p.entrySet()) {
            String k = e.getKey();
            if (!(k.startsWith("r_") || k.startsWith("push_") || k.startsWith("mail_") || k.startsWith("no_push") || k.startsWith("nice2") || MY_ONLY.contains(k)))
                p.add(k, e.getValue().deepCopy());
        }
        long now = store.now();
        p.addProperty("nice_status", niceStatus(me, t));
        p.addProperty("is_new", now - t.registered < 7 * 86400_000L ? "1" : "0");
        if (t.p.get("main_photo").isJsonNull()) p.add("main_photo", Store.noPhoto());
        p.addProperty("has_photo", t.p.get("main_photo").isJsonNull() ? "0" : "1");
        p.addProperty("activity_status", now - t.lastLogin < 3600_000L ? "1" : now - t.lastLogin < 86400_000L ? "2" : "3");
        p.addProperty("post_count", store.posts.stream().filter(x -> x.pid.equals(t.pid)).count());
        p.addProperty("nice_count", store.nice.values().stream().filter(x -> x.containsKey(t.pid)).count());
        p.addProperty("ultkey", t.pid);
        p.addProperty("hashpid", Integer.toHexString(t.pid.hashCode()));
        p.addProperty("is_ekyc_confirmed", "2".equals(t.ekycState) ? "1" : "0");
        JsonArray tags = new JsonArray(), posts = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (Store.Post x : store.posts) {
            if (!x.pid.equals(t.pid)) continue;
            for (String id : x.tags) if (seen.add(id) && tags.size() < 5) tags.add(store.tagJson(store.tag(id)));
            if (full && posts.size() < 3) posts.add(postJson(me, x, false));
        }
        p.add("tags", tags);
        if (full) p.add("posts", posts);
        if (me != null && me != t) {
            JsonObject req = new JsonObject();
            Map<String, Long> mine = store.phrequests.getOrDefault(me.pid, Map.of());
            for (String type : new String[]{"main", "sub"}) if (mine.containsKey(t.pid + "/" + type)) req.add(type, o("created_at", time(mine.get(t.pid + "/" + type))));
            if (req.size() > 0) p.add("phrequesting", req);
        }
        return p;
    }

    /** Visible to me: active, not me, no hide or block either way. */
    List<Store.Member> visible(Store.Member me) {
        List<Store.Member> l = new ArrayList<>();
        for (Store.Member t : store.members.values()) if (t != me && t.active() && !t.abused && !blocked(me.pid, t.pid)) l.add(t);
        return l;
    }

    static final String[] CSV_CONDITIONS = {"locid", "occupation", "education", "living", "body_type", "holiday", "drinking", "smoking",
            "meet_plan", "wed_commitment", "marital_status", "has_kids", "birthplace"};

    private List<Store.Member> search(Store.Member me, Map<String, String> q) {
        long now = store.now();
        String gender = q.getOrDefault("r_gender", me.s("gender_pref"));
        List<Store.Member> l = new ArrayList<>();
        for (Store.Member t : visible(me)) {
            if (!gender.isEmpty() && !gender.equals(t.s("gender"))) continue;
            if (!range(q, "r_min_age", "r_max_age", t.i("age")) || !range(q, "r_min_height", "r_max_height", t.i("height"))
                    || !range(q, "r_min_income", "r_max_income", t.i("income"))) continue;
            boolean okCsv = true;
            for (String c : CSV_CONDITIONS) {
                String v = q.getOrDefault("r_" + c, "");
                if (!v.isEmpty() && !v.equals("999") && !Arrays.asList(v.split(",")).contains(t.s(c))) okCsv = false;
            }
            if (!okCsv) continue;
            if (flag(q, "r_has_photo") && t.p.get("main_photo").isJsonNull()) continue;
            if (flag(q, "r_has_desc") && str(t.p.getAsJsonObject("my_desc"), "value").isEmpty()) continue;
            if (flag(q, "r_latest_regist") && now - t.registered > 7 * 86400_000L) continue;
            if ((flag(q, "r_sms_auth") && !t.s("sms_auth").equals("1")) || (flag(q, "r_burst") && !t.s("burst").equals("1"))
                    || (flag(q, "r_reply_well") && !t.s("reply_well").equals("1"))) continue;
            boolean common = store.groups.stream().anyMatch(g -> g.members.contains(me.pid) && g.members.contains(t.pid));
            if ((flag(q, "r_common_group") || "recommend_group_user".equals(q.get("type"))) && !common) continue;
            String act = q.getOrDefault("r_max_activity", "");
            if (act.matches("[0-9]+") && !act.equals("0") && now - t.lastLogin > Long.parseLong(act) * 86400_000L) continue;
            String gid = q.getOrDefault("group_id", "");
            if (!gid.isEmpty() && (store.group(gid) == null || !store.group(gid).members.contains(t.pid))) continue;
            String query = q.getOrDefault("query", "").toLowerCase(Locale.ROOT);
            if (!query.isEmpty() && !(t.nick() + " " + str(t.p.getAsJsonObject("my_desc"), "value")).toLowerCase(Locale.ROOT).contains(query)) continue;
            l.add(t);
        }
        String sort = q.getOrDefault("sort", me.s("sort"));
        Comparator<Store.Member> c = sort.equals("new") || sort.equals("regist") || sort.equals("ctime") ? Comparator.comparingLong(t -> -t.registered)
                : sort.equals("nice") ? Comparator.comparingLong(t -> -store.nice.values().stream().filter(x -> x.containsKey(t.pid)).count())
                : sort.equals("age") ? Comparator.comparingInt(t -> t.i("age"))
                : sort.equals("login") ? Comparator.comparingLong(t -> -t.lastLogin)
                : Comparator.comparingInt(t -> -t.i("affinity"));
        l.sort(c.thenComparing(t -> t.pid));
        return l;
    }
    private static boolean range(Map<String, String> q, String min, String max, int v) {
        int lo = num(q.get(min)), hi = num(q.get(max));
        return (lo <= 0 || lo == 999 || v >= lo) && (hi <= 0 || hi == 999 || v <= hi);
    }
    private static int num(String s) { try { return s == null ? 0 : Integer.parseInt(s); } catch (NumberFormatException e) { return 0; } }
    private static boolean flag(Map<String, String> q, String k) { return "1".equals(q.get(k)); }

    private Res searchProfiles(Req r) {
        Map<String, String> q = new HashMap<>(r.q);
        if (q.getOrDefault("type", "").equals("recommend_condition"))
            for (Map.Entry<String, JsonElement> e : r.me.p.entrySet()) if (e.getKey().startsWith("r_") && e.getValue().isJsonPrimitive()) q.putIfAbsent(e.getKey(), e.getValue().getAsString());
        List<Store.Member> all = search(r.me, q);
        int start = Math.max(1, r.qi("start", 1)), results = r.qi("results", 32);
        JsonArray l = new JsonArray();
        for (Store.Member t : page(all, start, results)) l.add(profile(r.me, t, false));
        return ok(o("total_results", all.size(), "total_results_text", String.valueOf(all.size()), "items_per_page", results, "start_index", start, "profiles", l));
    }

    private Res bestmatch(Req r) {
        Store.Member me = r.me;
        long day = store.dayStart();
        List<Store.Member> all = new ArrayList<>();
        for (Store.Member t : search(me, Map.of("sort", "recommend")))
            if (like(me.pid, t.pid) == null && me.bestmatchViewed.getOrDefault(t.pid, 0L) < day) all.add(t);
        int start = Math.max(1, r.qi("start", 1)), results = r.qi("results", 10);
        JsonArray l = new JsonArray();
        for (Store.Member t : page(all, start, results)) l.add(profile(me, t, false));
        Res res = ok(bool(o("total_results", all.size(), "start_index", start, "items_per_page", results, "total_results_text", String.valueOf(all.size()),
                "all_bestmatch_viewed", all.isEmpty() ? "1" : "0", "profiles", l)));
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        res.headers.put("Expires", f.format(new Date(day + 86400_000L)));
        res.headers.put("Cache-Control", "no-cache"); // the member's list changes with each PUT /bestmatch and like
        return res;
    }

    private JsonObject pidJson(Store.Member me, Store.Member t, long time) {
        JsonObject p = o("ppid", t.pid, "profile", profile(me, t, false), "time", time(time), "nice_status", niceStatus(me, t),
                "fav_status", store.favorites.getOrDefault(me.pid, Map.of()).containsKey(t.pid) ? "1" : "0");
        Store.Like l = like(t.pid, me.pid);
        JsonArray look = new JsonArray();
        if (l != null && l.message != null) { look.add(o("detail", l.message, "time", time(l.time))); p.addProperty("message", l.message); }
        p.add("look_message", look);
        JsonArray groups = new JsonArray();
        for (Store.Group g : store.groups) if (g.members.contains(me.pid) && g.members.contains(t.pid)) groups.add(groupJson(me, g));
        p.add("groups", groups);
        return p;
    }

    private Res relationList(Req r, String kind) {
        Store.Member me = r.me;
        Map<Store.Member, Long> items = new LinkedHashMap<>();
        Set<String> ppids = r.q("ppids").isEmpty() ? null : new HashSet<>(Arrays.asList(r.q("ppids").split(",")));
        Map<String, Long> skipped = store.skips.getOrDefault(me.pid, Map.of());
        for (Store.Member t : visible(me)) {
            Long time = null;
            Store.Like mine = like(me.pid, t.pid), theirs = like(t.pid, me.pid);
            switch (kind) {
                case "favorite": time = ppids != null ? (Long) store.now() : store.favorites.getOrDefault(me.pid, Map.of()).get(t.pid); break;
                case "nicetome": if (theirs != null && !(r.q("ignore_skipped").equals("1") && skipped.containsKey(t.pid)) && inFilter(me, t, "nicetome")) time = theirs.time; break;
                case "nice": if (mine != null) time = mine.time; break;
                case "footprinted": time = store.footprints.getOrDefault(me.pid, Map.of()).get(t.pid); break;
                case "footprint": time = store.footprints.getOrDefault(t.pid, Map.of()).get(me.pid); break;
                case "skip": time = skipped.get(t.pid); break;
                case "phrequested": time = store.phrequests.getOrDefault(t.pid, Map.of()).get(me.pid + "/" + r.q("type")); break;
                default: return notFound();
            }
            if (time == null || (ppids != null && !ppids.contains(t.pid))) continue;
            String ns = niceStatus(me, t);
            if (!r.q("nice_status").isEmpty() && !Arrays.asList(r.q("nice_status").split(",")).contains(ns)) continue;
            if (r.q("new").equals("1") && time <= me.seen.getOrDefault(kind, 0L)) continue;
            items.put(t, time);
        }
        List<Map.Entry<Store.Member, Long>> all = new ArrayList<>(items.entrySet());
        all.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        int start = Math.max(1, r.qi("start", 1)), results = r.qi("results", 32);
        JsonArray l = new JsonArray();
        for (Map.Entry<Store.Member, Long> e : page(all, start, results)) {
            JsonObject p = pidJson(me, e.getKey(), e.getValue());
            if (kind.equals("phrequested")) p.add("judgedphrequest", o(r.q("type"), o("created_at", time(e.getValue()))));
            l.add(p);
        }
        if (r.q("viewed").equals("1")) me.seen.put(kind, store.now());
        return ok(o("pids", l, "total_results", all.size(), "items_per_page", results, "start_index", start, "nice_num", me.niceRest));
    }
    private boolean inFilter(Store.Member me, Store.Member t, String which) {
        int lo = me.i("r_min_age_" + which + "_filter"), hi = me.i("r_max_age_" + which + "_filter");
        String loc = me.s("r_locid_" + which + "_filter");
        return (lo <= 0 || t.i("age") >= lo) && (hi <= 0 || t.i("age") <= hi) && (loc.isEmpty() || loc.equals("999") || Arrays.asList(loc.split(",")).contains(t.s("locid")));
    }

    private Res relationPut(Req r, String kind, JsonObject j) {
        Store.Member me = r.me, t = other(str(j, "ppid"));
        long now = store.now();
        switch (kind) {
            case "nice": {
                if (blocked(me.pid, t.pid)) throw new ApiError(400, "-1002", "member not available");
                Store.Like theirs = like(t.pid, me.pid);
                if (like(me.pid, t.pid) == null) {
                    String message = str(j, "message");
                    if (!message.isEmpty()) {
                        if (me.grantCoins + me.buyCoins < 3) throw new ApiError(400, "1200", "not enough coins");
                        spend(me, 3);
                    } else if (theirs == null) {
                        if (me.niceRest <= 0) throw new ApiError(400, "1200", "no likes left");
                        me.niceRest--;
                    }
                    store.like(me.pid, t.pid, message.isEmpty() ? null : message, now);
                    like(me.pid, t.pid).ref = str(j, "ref_screen");
                }
                return ok(o("nice_status", niceStatus(me, t), "ppid", t.pid, "ok", "1"));
            }
            case "favorite": store.favorites.computeIfAbsent(me.pid, k -> new LinkedHashMap<>()).put(t.pid, now); break;
            case "footprint":
                if (!"0".equals(me.s("leave_footprint"))) store.footprints.computeIfAbsent(t.pid, k -> new HashMap<>()).put(me.pid, now);
                break;
            case "skip": store.skips.computeIfAbsent(me.pid, k -> new LinkedHashMap<>()).put(t.pid, now); break;
            case "phrequest": store.phrequests.computeIfAbsent(me.pid, k -> new HashMap<>()).put(t.pid + "/" + str(j, "type"), now); break;
            default: return notFound();
        }
        return ok(o("nice_status", niceStatus(me, t), "ppid", t.pid, "ok", "1"));
    }

    private Res nicable(Store.Member me, Store.Member t) {
        String ns = niceStatus(me, t);
        String reason = blocked(me.pid, t.pid) ? "block" : ns.equals("5") ? "matched" : ns.equals("1") ? "judge" : ns.equals("2") ? "appealed" : "";
        boolean thanks = ns.equals("3") || ns.equals("4");
        String status = !reason.isEmpty() ? "9" : thanks ? "0" : me.niceRest > 0 ? "1" : "2";
        if (reason.isEmpty() && status.equals("2")) reason = "limited";
        boolean coins = me.grantCoins + me.buyCoins >= 3, open = reason.isEmpty() || reason.equals("limited");
        return ok(o("status", status, "nice_status", ns, "banners", new JsonArray(),
                "normal", o("enable", status.equals("0") || status.equals("1"), "reason", reason.isEmpty() ? "free" : reason, "needs_reply", false, "coin", 0),
                "comment", o("enable", open && coins, "reason", !open ? reason : coins ? "ok" : "no_coin", "needs_reply", false, "coin", 3)));
    }

    // ---- messages ----------------------------------------------------------------------------------------------------

    private int unread(String me, String partner) {
        long read = store.readTimes.getOrDefault(me + "/" + partner, 0L);
        return (int) store.messages.stream().filter(x -> x.from.equals(partner) && x.to.equals(me) && x.time > read).count();
    }
    private void markRead(String me, String partner) { store.readTimes.put(me + "/" + partner, store.now()); }

    private JsonObject msgJson(String me, Store.Msg x) {
        return o("message_id", String.valueOf(x.id), "time", time(x.time), "time_text", store.timeText(x.time), "direction", x.from.equals(me) ? "0" : "1",
                "body", x.imagePath != null ? store.photoBase + "/" + x.imagePath : x.body, "message_type", x.type, "is_masked", "0", "is_review", "0",
                "post", null, "reason_masked", "none");
    }

    private Res conversations(Req r, String partner) {
        Store.Member me = r.me;
        List<JsonObject> l = new ArrayList<>();
        List<Long> lastTimes = new ArrayList<>();
        for (Store.Member t : visible(me)) {
            if (!partner.isEmpty() && !partner.equals(t.pid)) continue;
            List<Store.Msg> ms = new ArrayList<>();
            for (Store.Msg x : store.messages) if ((x.from.equals(me.pid) && x.to.equals(t.pid)) || (x.from.equals(t.pid) && x.to.equals(me.pid))) ms.add(x);
            if (ms.isEmpty() && !"5".equals(niceStatus(me, t))) continue;
            ms.sort((x, y) -> y.id - x.id);
            int unread = unread(me.pid, t.pid);
            if (partner.isEmpty() && r.q("new").equals("1") && unread == 0 && !ms.isEmpty()) continue;
            int base = r.qi("base_msgid", Integer.MAX_VALUE), n = partner.isEmpty() ? 1 : r.qi("results", 32);
            JsonArray msgs = new JsonArray();
            for (Store.Msg x : ms) if (x.id < base && msgs.size() < n) msgs.add(msgJson(me.pid, x));
            Long pr = store.readTimes.get(t.pid + "/" + me.pid);
            l.add(o("ppid", t.pid, "profile", profile(me, t, false), "unread_count", unread, "partner_read_time", pr == null ? "" : time(pr), "messages", msgs));
            long last = ms.isEmpty() ? Math.max(like(me.pid, t.pid).time, like(t.pid, me.pid).time) : ms.get(0).time;
            lastTimes.add(last);
        }
        Integer[] idx = new Integer[l.size()];
        for (int i = 0; i < idx.length; i++) idx[i] = i;
        Arrays.sort(idx, (x, y) -> Long.compare(lastTimes.get(y), lastTimes.get(x)));
        List<JsonObject> sorted = new ArrayList<>();
        for (Integer i : idx) sorted.add(l.get(i));
        if (!partner.isEmpty() && !r.q("viewed").equals("0")) markRead(me.pid, partner);
        int start = Math.max(1, r.qi("start", 1)), results = partner.isEmpty() ? r.qi("results", 32) : 1;
        JsonArray out = new JsonArray();
        for (JsonObject x : page(sorted, start, results)) out.add(x);
        return ok(o("total_results", sorted.size(), "items_per_page", results, "start_index", start, "conversations", out));
    }

    private Res sendMessage(Req r, JsonObject j) {
        Store.Member me = r.me, t = other(str(j, "ppid").isEmpty() ? str(j, "mid") : str(j, "ppid"));
        if (blocked(me.pid, t.pid) || !"5".equals(niceStatus(me, t))) throw new ApiError(403, "-1003", "not sendable");
        // A photo message (type "4") carries the path its upload answered as its body.
        String body = str(j, "body"), image = "4".equals(str(j, "type")) ? body : str(j, "image_path");
        if (body.isEmpty() && image.isEmpty()) throw new ApiError(400, "-1003", "empty message");
        if (body.length() > 1000) throw new ApiError(400, "-1003", "message too long");
        Store.Msg x = store.send(me.pid, t.pid, body, image.isEmpty() ? "1" : "4", image.isEmpty() ? null : image, store.now());
        markRead(me.pid, t.pid);
        return ok(o("message", msgJson(me.pid, x)));
    }

    // ---- posts and tags ------------------------------------------------------------------------------------------------

    private Store.Post post(String id) {
        Store.Post p = store.post(num(id));
        if (p == null) throw new ApiError(404, "-1002", "post not found");
        return p;
    }
    JsonObject postJson(Store.Member me, Store.Post x) { return postJson(me, x, true); }
    JsonObject postJson(Store.Member me, Store.Post x, boolean withProfile) {
        JsonArray tags = new JsonArray();
        for (String id : x.tags) tags.add(store.tagJson(store.tag(id)));
        Store.Group g = x.groupId == null ? null : store.group(x.groupId);
        String img = x.imagePath == null ? "" : store.photoBase + "/" + x.imagePath;
        return o("post_type", x.type, "body", x.body, "post_time", time(x.time), "id", String.valueOf(x.id), "image_url", img,
                "thumb_url", img.isEmpty() ? "" : img + "?thumb=1", "image_path", x.imagePath == null ? "" : x.imagePath,
                "like", store.postLikes.stream().anyMatch(l -> l.postId == x.id && l.pid.equals(me.pid)) ? "1" : "0",
                "like_count", store.postLikes.stream().filter(l -> l.postId == x.id).count(), "pid", x.pid,
                "profile", withProfile ? profile(me, store.member(x.pid), false) : null, "tags", tags, "time_text", store.timeText(x.time),
                "article_id", x.articleId == null ? "" : x.articleId, "group_id", g == null ? "" : g.id, "group_name", g == null ? "" : g.name);
    }

    private Res timeline(Req r) {
        Store.Member me = r.me;
        String type = r.q("type");
        Set<String> ok = new HashSet<>();
        for (Store.Member t : visible(me)) if (!type.equals("all") || inFilter(me, t, "timeline")) ok.add(t.pid);
        ok.add(me.pid);
        Predicate<Store.Post> f = switch (type) {
            case "me" -> x -> x.pid.equals(me.pid);
            case "user" -> x -> x.pid.equals(r.q("pid"));
            case "tag" -> x -> x.tags.contains(r.q("tag_id"));
            case "group" -> x -> r.q("group_id").equals(x.groupId);
            case "article" -> x -> r.q("article_id").equals(x.articleId);
            default -> x -> true;
        };
        if (type.equals("tag") && store.tag(r.q("tag_id")) != null) { me.viewedTags.remove(r.q("tag_id")); me.viewedTags.add(0, r.q("tag_id")); }
        List<Store.Post> all = new ArrayList<>();
        for (Store.Post x : store.posts) if (ok.contains(x.pid) && f.test(x) && (!r.q("photo_only").equals("1") || x.imagePath != null)) all.add(x);
        all.sort((x, y) -> y.id - x.id);
        int after = r.qi("items_start_id", Integer.MAX_VALUE), results = r.qi("results", 32);
        JsonArray l = new JsonArray();
        String last = "";
        for (Store.Post x : all) {
            if (x.id >= after) continue;
            if (l.size() == results) { break; }
            l.add(postJson(me, x));
            last = String.valueOf(x.id);
        }
        return ok(o("posts", l, "items_per_page", l.size(), "items_last_id", last));
    }

    private int postsToday(Store.Member me) {
        long day = store.dayStart();
        return (int) store.posts.stream().filter(x -> x.pid.equals(me.pid) && x.time >= day).count();
    }

    private Res createPost(Req r, JsonObject j) {
        Store.Member me = r.me;
        if (postsToday(me) >= me.i("limit_post_per_day")) throw new ApiError(400, "-1003", "post limit reached");
        List<Store.Tag> tags = new ArrayList<>();
        if (j.has("tags")) for (JsonElement e : j.getAsJsonArray("tags")) {
            JsonObject t = e.getAsJsonObject();
            Store.Tag tag = store.tag(str(t, "id"));
            if (tag == null) for (Store.Tag x : store.tags) if (x.name.equals(str(t, "name"))) tag = x;
            if (tag == null) tag = store.addTag(str(t, "name"), "2", null, null);
            tags.add(tag);
            me.usedTags.remove(tag.id);
            me.usedTags.add(0, tag.id);
        }
        String image = str(j, "image_path");
        Store.Post p = store.addPost(me.pid, str(j, "body"), image.isEmpty() ? null : image, store.now(), tags.toArray(new Store.Tag[0]));
        if (!str(j, "post_type").isEmpty()) p.type = str(j, "post_type");
        if (!str(j, "group_id").isEmpty()) p.groupId = str(j, "group_id");
        if (!str(j, "article_id").isEmpty()) p.articleId = str(j, "article_id");
        return ok(o("post", postJson(me, p)));
    }

    private Res postAction(Req r, Store.Post p) {
        Store.Member me = r.me;
        if (r.seg(2).equals("like")) {
            store.postLikes.removeIf(l -> l.postId == p.id && l.pid.equals(me.pid));
            if (r.method.equals("PUT")) {
                Store.PostLike l = new Store.PostLike();
                l.id = ++store.seq; l.postId = p.id; l.pid = me.pid; l.time = store.now();
                store.postLikes.add(l);
            }
            return ok(o("id", String.valueOf(p.id)), o("id", String.valueOf(p.id)));
        }
        if (!r.method.equals("DELETE") || !p.pid.equals(me.pid)) throw new ApiError(403, "-1003", "not your post");
        store.posts.remove(p);
        store.postLikes.removeIf(l -> l.postId == p.id);
        return ok(new JsonObject());
    }

    private JsonObject likeJson(Store.Member me, Store.PostLike l) {
        Store.Post p = store.post(l.postId);
        return o("post", postJson(me, p, false), "profile", profile(me, store.member(l.pid), false), "created_at", time(l.time), "created_at_text", store.timeText(l.time));
    }
    private List<Store.PostLike> likesPage(List<Store.PostLike> all, Req r, JsonArray out, Store.Member me) {
        all.sort((x, y) -> y.id - x.id);
        int after = r.qi("items_start_id", Integer.MAX_VALUE), results = r.qi("results", 32);
        List<Store.PostLike> taken = new ArrayList<>();
        for (Store.PostLike l : all) if (l.id < after && taken.size() < results) { taken.add(l); out.add(likeJson(me, l)); }
        return taken;
    }
    private Res postLikes(Req r, Store.Post p) {
        List<Store.PostLike> all = new ArrayList<>();
        for (Store.PostLike l : store.postLikes) if (l.postId == p.id && store.member(l.pid) != null && !blocked(r.me.pid, l.pid)) all.add(l);
        JsonArray out = new JsonArray();
        List<Store.PostLike> taken = likesPage(all, r, out, r.me);
        JsonArray tags = new JsonArray();
        for (String id : p.tags) tags.add(store.tagJson(store.tag(id)));
        return ok(bool(o("likes", out, "items_last_id", taken.size() < all.size() && !taken.isEmpty() ? String.valueOf(taken.get(taken.size() - 1).id) : "",
                "items_per_page", r.qi("results", 32), "post_id", String.valueOf(p.id), "post_body", p.body, "like_count", all.size(), "tags", tags)));
    }
    private Res postLikesToMe(Req r) {
        Store.Member me = r.me;
        long seen = me.seen.getOrDefault("like", 0L);
        List<Store.PostLike> all = new ArrayList<>();
        for (Store.PostLike l : store.postLikes) {
            Store.Post p = store.post(l.postId);
            if (p != null && p.pid.equals(me.pid) && !l.pid.equals(me.pid) && !blocked(me.pid, l.pid) && (!r.q("new").equals("1") || l.time > seen)) all.add(l);
        }
        int newCount = (int) all.stream().filter(l -> l.time > seen).count();
        JsonArray out = new JsonArray();
        List<Store.PostLike> taken = likesPage(all, r, out, me);
        if (r.q("viewed").equals("1")) me.seen.put("like", store.now());
        return ok(o("likes", out, "items_last_id", taken.size() < all.size() && !taken.isEmpty() ? String.valueOf(taken.get(taken.size() - 1).id) : "",
                "items_per_page", r.qi("results", 32), "new_count", newCount));
    }

    private Res tags(Req r) {
        List<Store.Tag> all = new ArrayList<>();
        String query = r.q("query").toLowerCase(Locale.ROOT);
        for (Store.Tag t : store.tags) {
            if (r.q("type").equals("search") ? t.name.toLowerCase(Locale.ROOT).contains(query) : store.entryCount(t) > 0) all.add(t);
        }
        all.sort(Comparator.comparingInt((Store.Tag t) -> -store.entryCount(t)).thenComparing(t -> t.id));
        int results = r.qi("results", 10), from = 0;
        for (int i = 0; i < all.size(); i++) if (all.get(i).id.equals(r.q("items_start_id"))) from = i + 1;
        JsonArray l = new JsonArray();
        for (int i = from; i < all.size() && l.size() < results; i++) l.add(store.tagJson(all.get(i)));
        String last = from + results < all.size() ? all.get(from + results - 1).id : "";
        return ok(bool(o("items_per_page", results, "items_last_id", last, "tags", l)));
    }
    private Res tagList(Req r, List<String> ids, String types) {
        JsonArray l = new JsonArray();
        int results = r.qi("results", 10);
        for (String id : ids) {
            Store.Tag t = store.tag(id);
            if (t != null && l.size() < results && (types.isEmpty() || Arrays.asList(types.split(",")).contains(t.type))) l.add(store.tagJson(t));
        }
        return ok(bool(o("items_per_page", results, "tags", l)));
    }

    // ---- groups ----------------------------------------------------------------------------------------------------------

    JsonObject groupJson(Store.Member me, Store.Group g) {
        JsonObject c = store.categories.stream().filter(x -> str(x, "id").equals(g.categoryId)).findFirst().orElse(new JsonObject());
        String want = me.s("gender_pref");
        long target = g.members.stream().filter(p -> store.member(p) != null && want.equals(store.member(p).s("gender"))).count();
        Store.Tag tag = store.groupTag(g);
        return o("id", g.id, "category_id", g.categoryId, "category_name", str(c, "name"), "category_icon_name", str(c, "icon_name"),
                "category_icon_class", str(c, "icon_class"), "name", g.name, "image_url", store.photoBase + "/" + g.imagePath, "count", g.members.size(),
                "target_count", target, "official", g.official ? "1" : "0", "layout", null, "start_time", "", "end_time", "",
                "is_join", g.members.contains(me.pid) ? "1" : "0", "tags", tag == null ? new JsonArray() : arr(store.tagJson(tag)));
    }

    private Res searchGroups(Req r) {
        Store.Member me = r.me;
        String type = r.q("type"), query = r.q("query").toLowerCase(Locale.ROOT);
        Set<String> myCategories = new HashSet<>();
        for (Store.Group g : store.groups) if (g.members.contains(me.pid)) myCategories.add(g.categoryId);
        List<Store.Group> all = new ArrayList<>();
        for (Store.Group g : store.groups) {
            if (!r.q("category_id").isEmpty() && !r.q("category_id").equals(g.categoryId)) continue;
            if (!r.q("group_id").isEmpty() && !r.q("group_id").equals(g.id)) continue;
            if (type.equals("my") && !g.members.contains(me.pid)) continue;
            if (type.equals("ppid") && !g.members.contains(r.q("ppid"))) continue;
            if (type.equals("recommended") && (g.members.contains(me.pid) || !(g.official || myCategories.contains(g.categoryId)))) continue;
            if (!query.isEmpty() && !g.name.toLowerCase(Locale.ROOT).contains(query)) continue;
            all.add(g);
        }
        all.sort(type.equals("new") ? Comparator.comparingLong(g -> -g.created) : Comparator.comparingInt(g -> -g.members.size()));
        int start = Math.max(1, r.qi("start", 1)), results = r.qi("results", 10);
        JsonArray l = new JsonArray();
        for (Store.Group g : page(all, start, results)) l.add(groupJson(me, g));
        return ok(bool(o("groups", l, "total_results", all.size(), "start_index", start, "items_per_page", results)));
    }

    // ---- coins, rewards, notices ---------------------------------------------------------------------------------------

    private JsonObject coin(Store.Member me) {
        return o("system", o("coins", me.grantCoins), "purchase", o("coins", me.buyCoins, "expiration_time", time(store.now() + 180 * 86400_000L), "expiration_coin", 0),
                "total_coin", me.grantCoins + me.buyCoins);
    }
    private void spend(Store.Member me, int coins) {
        int fromGrant = Math.min(coins, me.grantCoins);
        me.grantCoins -= fromGrant;
        me.buyCoins -= coins - fromGrant;
    }
    private Res buyNice(Store.Member me, JsonObject j) {
        int add = num(str(j, "addcnt"));
        for (int[] c : COIN_NICE) {
            if (c[1] != add) continue;
            if (me.grantCoins + me.buyCoins < c[0]) throw new ApiError(400, "1200", "not enough coins");
            spend(me, c[0]);
            me.niceRest += add;
            return ok(o("addcnt", add, "used_coin", c[0]));
        }
        throw new ApiError(400, "-1003", "no such pack");
    }

    static final Map<String, String[]> REWARDS = Map.of("R000", new String[]{"Login bonus", "1"}, "R010", new String[]{"Sign-up", "5"},
            "R011", new String[]{"Self-introduction", "3"}, "R012", new String[]{"Main photo", "3"});

    private JsonObject reward(Store.Member me, String id, String result) {
        String[] d = REWARDS.getOrDefault(id, new String[]{id, "0"});
        Long won = id.equals("R000") ? (me.loginBonusAt >= store.dayStart() ? (Long) me.loginBonusAt : null) : me.rewards.get(id);
        return o("id", id, "name", d[0], "prize", d[1], "num", num(d[1]), "won_time", won == null ? "" : time(won), "status", won == null ? "0" : "1",
                "login_days", me.loginDays, "result", result);
    }
    private JsonObject claimReward(Store.Member me, String id) {
        if (!REWARDS.containsKey(id)) throw new ApiError(400, "-1003", "no such reward");
        long now = store.now();
        boolean due = id.equals("R000") ? me.loginBonusAt < store.dayStart() : !me.rewards.containsKey(id)
                && (!id.equals("R011") || !str(me.p.getAsJsonObject("my_desc"), "value").isEmpty()) && (!id.equals("R012") || !me.p.get("main_photo").isJsonNull());
        if (due) {
            me.grantCoins += num(REWARDS.get(id)[1]);
            if (id.equals("R000")) { me.loginBonusAt = now; me.loginDays = me.loginDays % 3 + 1; } else me.rewards.put(id, now);
        }
        return reward(me, id, due ? "ok" : "ng");
    }

    private JsonObject notices(Store.Member me) {
        int conv = 0, nicetome = 0, footprinted = 0, ph = 0;
        for (Store.Member t : visible(me)) {
            if (unread(me.pid, t.pid) > 0) conv++;
            Store.Like theirs = like(t.pid, me.pid);
            if (theirs != null && like(me.pid, t.pid) == null && theirs.time > me.seen.getOrDefault("nicetome", 0L)) nicetome++;
            if (store.footprints.getOrDefault(me.pid, Map.of()).getOrDefault(t.pid, 0L) > me.seen.getOrDefault("footprinted", 0L)) footprinted++;
            for (Map.Entry<String, Long> e : store.phrequests.getOrDefault(t.pid, Map.of()).entrySet())
                if (e.getKey().startsWith(me.pid + "/") && e.getValue() > me.seen.getOrDefault("phrequest", 0L)) ph++;
        }
        long likeSeen = me.seen.getOrDefault("like", 0L);
        long likes = store.postLikes.stream().filter(l -> l.time > likeSeen && !l.pid.equals(me.pid) && store.post(l.postId) != null && store.post(l.postId).pid.equals(me.pid)).count();
        long info = store.informations.stream().filter(x -> !me.infoRead.contains(str(x, "id"))).count();
        return o("conversation", conv, "nicetome", nicetome, "like", likes, "information", info, "footprinted", footprinted, "phrequesting", ph);
    }

    // ---- helpers -------------------------------------------------------------------------------------------------------

    /** Keys the app maps with Gson into boolean fields: "1"/"0" become true/false there. */
    static final Set<String> BOOL_KEYS = new HashSet<>(Arrays.asList("sms_auth", "reply_well", "is_new", "is_yellow", "burst", "has_photo",
            "is_24h_withdrawal", "abuse_prs", "is_ekyc_confirmed", "like", "is_common", "official", "is_join", "open_browser", "is_all", "unread",
            "all_bestmatch_viewed"));

    static <T extends JsonElement> T bool(T e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) bool(x);
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            JsonElement v = x.getValue();
            if (BOOL_KEYS.contains(x.getKey()) && v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) x.setValue(new JsonPrimitive("1".equals(v.getAsString())));
            else bool(v);
        }
        return e;
    }

    static <T> List<T> page(List<T> all, int start, int results) {
        int from = Math.min(all.size(), Math.max(0, start - 1));
        return all.subList(from, Math.min(all.size(), from + Math.max(0, results)));
    }
    private JsonObject list(Req r, String key, List<JsonObject> all) {
        int start = Math.max(1, r.qi("start", 1)), results = r.qi("results", 32);
        JsonArray l = new JsonArray();
        for (JsonObject x : page(all, start, results)) l.add(x);
        return o("total_results", all.size(), "start_index", start, "items_per_page", results, key, l);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** The first file of a multipart body, or the whole body when it is not multipart. */
    static byte[] filePart(Req r) {
        String ct = r.contentType == null ? "" : r.contentType;
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return r.body;
        String boundary = "--" + ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String s = new String(r.body, StandardCharsets.ISO_8859_1);
        int from = 0;
        while ((from = s.indexOf(boundary, from)) >= 0) {
            int head = s.indexOf("\r\n\r\n", from);
            int next = s.indexOf("\r\n" + boundary, head < 0 ? from : head);
            if (head < 0 || next < 0) break;
            String headers = s.substring(from, head).toLowerCase(Locale.ROOT);
            if (headers.contains("filename=") || headers.contains("content-type:"))
                return Arrays.copyOfRange(r.body, head + 4, next);
            from = next + 2;
        }
        return r.body;
    }

    /** Query or form text as a name -> value map (names in order, decoded); the other stand-ins read theirs with it too. */
    public static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) q.put(dec(kv), ""); else q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
        return q;
    }
    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** Answers the exchange with a JSON body; the other stand-ins answer with it too. */
    public static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    static Res json(int status, JsonElement body) {
        Res r = new Res();
        r.status = status;
        r.body = body.toString().getBytes(StandardCharsets.UTF_8);
        return r;
    }
    static Res raw(JsonElement body) { Res r = json(200, body); r.type = "text/plain; charset=utf-8"; return r; }
    static Res ok(JsonElement result) { return json(200, o("result", result)); }
    static Res ok(JsonElement result, JsonObject top) { top.add("result", result); return json(200, top); }
    static Res noContent() { Res r = new Res(); r.status = 204; return r; }
    static Res notFound() { throw new ApiError(404, "-1000", "no such path"); }
}
