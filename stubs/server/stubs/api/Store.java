// Stands in for the app's API server (not available here): the in-memory data behind
// stubs.api.ApiServer, seeded at start with a few members, posts, tags, groups and an article.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Store {
    public static final class Member {
        public final String pid;
        /** The profile in wire form (flags "1"/"0"), the my-profile fields included. */
        public final JsonObject p = new JsonObject();
        public long registered, lastLogin, loginBonusAt;
        public int grantCoins, buyCoins, niceRest = 10, loginDays;
        public String ageVeriState = "0", ageVeriType = "", ekycState = "0", phone;
        public boolean abused, createDenied;
        public final Map<String, Long> rewards = new HashMap<>();
        /** List name (nicetome, footprinted, like, phrequest) -> time the user last viewed it. */
        public final Map<String, Long> seen = new HashMap<>();
        public final Set<String> infoRead = new LinkedHashSet<>();
        public final Map<String, Long> bestmatchViewed = new HashMap<>();
        public final List<String> usedTags = new ArrayList<>(), viewedTags = new ArrayList<>();

        Member(String pid) { this.pid = pid; }
        public String s(String key) { JsonElement e = p.get(key); return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString(); }
        public int i(String key) { try { return Integer.parseInt(s(key)); } catch (NumberFormatException e) { return 0; } }
        public boolean active() { return "active".equals(s("profile_status")); }
        public String nick() { JsonElement e = p.get("nickname"); return e != null && e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : ""; }
    }
    public static final class Like { public boolean appeal; public String message, ref; public long time; }
    public static final class Msg { public int id; public String from, to, body, type, imagePath; public long time; }
    public static final class Post { public int id; public String pid, type, body, imagePath, articleId, groupId; public final List<String> tags = new ArrayList<>(); public long time; }
    public static final class PostLike { public int id, postId; public String pid; public long time; }
    public static final class Tag { public String id, name, type, groupId, articleId; public boolean common; }
    public static final class Group { public String id, categoryId, name, imagePath, owner; public boolean official; public long created; public final Set<String> members = new LinkedHashSet<>(); }
    public static final class Sms { public String pid, no, id2, code; }

    public final Map<String, Member> members = new LinkedHashMap<>();
    /** Access token -> pid. Empty: every token is the test user. */
    public final Map<String, String> tokens = new HashMap<>();
    public String testPid = "p0001";
    public final Map<String, Map<String, Like>> nice = new HashMap<>();            // from -> to
    public final Map<String, Map<String, Long>> favorites = new HashMap<>();       // me -> ppid
    public final Map<String, Map<String, Long>> footprints = new HashMap<>();      // visited -> visitor
    public final Map<String, Map<String, Long>> skips = new HashMap<>();
    public final Map<String, Map<String, String>> blocks = new HashMap<>();        // me -> ppid -> type
    public final Map<String, Map<String, Long>> blockTimes = new HashMap<>();
    public final Map<String, Map<String, Long>> phrequests = new HashMap<>();      // from -> "to/type"
    public final Map<String, Long> readTimes = new HashMap<>();                    // "reader/partner"
    public final List<Msg> messages = new ArrayList<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<PostLike> postLikes = new ArrayList<>();
    public final List<Tag> tags = new ArrayList<>();
    public final List<Group> groups = new ArrayList<>();
    public final List<JsonObject> categories = new ArrayList<>(), articles = new ArrayList<>(), informations = new ArrayList<>();
    public final List<JsonObject> abuseReports = new ArrayList<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final Map<String, Sms> sms = new HashMap<>();
    /** When set, every API call fails with this code and status (e.g. "1102", 503). */
    public String failCode;
    public int failStatus = 503;
    public boolean maintenance, updateRequired;
    /** Where member photos are served; the app's own host by default (ImageLoader). */
    public String photoBase = "https://photos.example/image/v3";
    public long clockOffset;
    int seq = 100;

    public long now() { return System.currentTimeMillis() + clockOffset; }
    public Member member(String pid) { return pid == null ? null : members.get(pid); }
    public String nextId() { return String.valueOf(++seq); }

    public static String time(long t) { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.JAPANESE).format(new Date(t)); }
    public String timeText(long t) {
        long m = Math.max(0, (now() - t) / 60000);
        return m < 60 ? m + " min ago" : m < 1440 ? m / 60 + " h ago" : m / 1440 + " days ago";
    }
    /** Start of the bonus day: days turn at 04:00. */
    public long dayStart() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now() - 4 * 3600_000L);
        c.set(Calendar.HOUR_OF_DAY, 4); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }
    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }
    static JsonObject judge(String value, String state) { return o("value", value, "state", state, "reason", ""); }
    /** The main photo of a member without one: the no-photo state (state "0", no url) the app's views handle. */
    public static JsonObject noPhoto() { return o("id", "", "name", "", "reason", "", "state", "0", "thmb", "", "url", ""); }
    public JsonObject photo(String path, String state) {
        return o("id", path, "name", path, "reason", "", "state", state, "thmb", photoBase + "/" + path + "?thumb=1", "url", photoBase + "/" + path);
    }

    /** The my-profile fields every member carries; conditions empty, notices on. */
    static void defaults(JsonObject p, long now) {
        for (String k : new String[]{"activity", "query", "r_birthplace", "r_body_type", "r_drinking", "r_education", "r_has_kids", "r_holiday",
                "r_living", "r_locid", "r_marital_status", "r_max_activity", "r_max_income", "r_meet_plan", "r_min_income", "r_occupation",
                "r_smoking", "r_wed_commitment", "no_push_start", "no_push_end", "withdrawal", "migrate_time", "nice2member_grant_date",
                "nice2additional_grant_date", "r_locid_nicetome_filter", "r_locid_timeline_filter", "hashpid"}) p.addProperty(k, "");
        for (String k : new String[]{"push_matching", "push_message", "push_nice", "push_post", "push_prof_judge", "push_promo", "push_summary",
                "mail_enable", "mail_matching", "mail_message", "mail_nice", "mail_post", "mail_prof_judge", "mail_promo", "mail_summary",
                "leave_footprint", "is_migrated", "is_default_cond", "is_show_footprint_setting"}) p.addProperty(k, "1");
        for (String k : new String[]{"is_subscribed", "has_additional_option", "hide_online", "no_push_enable", "private", "r_burst",
                "r_common_group", "r_has_desc", "r_has_photo", "r_latest_regist", "r_reply_well", "r_sms_auth", "is_ekyc_dialog_target",
                "sms_auth", "burst", "reply_well", "is_yellow", "abuse_prs", "is_ekyc_confirmed"}) p.addProperty(k, "0");
        p.addProperty("profile_status", "active");
        p.addProperty("activity_status", "1");
        p.addProperty("ctime", time(now));
        p.addProperty("usage_start_time", time(now));
        p.addProperty("sort", "recommend");
        p.addProperty("limit_nice_per_day", "0");
        p.addProperty("limit_post_per_day", 10);
        p.addProperty("max_nice", 30);
        p.addProperty("nice2member_grant_count", 0);
        p.addProperty("nice2additional_grant_count", 0);
        p.addProperty("completion_rate", 60);
        p.add("sub_photos", new JsonArray());
        p.add("interest_list", new JsonArray());
    }

    public Member addMember(String pid, String nick, String gender, int age, String locid, int height, String desc, int daysAgo) {
        long now = now();
        Member m = new Member(pid);
        defaults(m.p, now);
        m.registered = now - daysAgo * 86400_000L;
        m.lastLogin = now - (long) (pid.hashCode() & 0xff) * 60_000L;
        m.p.addProperty("ctime", time(m.registered));
        m.p.addProperty("usage_start_time", time(m.registered));
        m.p.addProperty("pid", pid);
        m.p.add("nickname", judge(nick, "2"));
        m.p.addProperty("gender", gender);
        m.p.addProperty("gender_pref", "1".equals(gender) ? "2" : "1");
        m.p.addProperty("age", age);
        m.p.addProperty("locid", locid);
        m.p.addProperty("height", height);
        m.p.addProperty("affinity", 50 + (pid.hashCode() & 0x1f));
        for (String[] kv : new String[][]{{"occupation", "3"}, {"education", "4"}, {"income", "4"}, {"body_type", "2"}, {"drinking", "2"},
                {"smoking", "1"}, {"holiday", "1"}, {"living", "1"}, {"marital_status", "1"}, {"has_kids", "1"}, {"meet_plan", "2"},
                {"wed_commitment", "2"}, {"birthplace", locid}, {"blood_type", "1"}}) m.p.addProperty(kv[0], kv[1]);
        // Attributes the member has not set: "997", the code the app sends for "none picked".
        for (String k : new String[]{"brother", "more_kids", "housework", "house_moving", "expense", "humor", "social", "language"}) m.p.addProperty(k, "997");
        m.p.add("my_desc", judge(desc == null ? "" : desc, "2"));
        m.p.add("main_photo", JsonNull.INSTANCE);
        m.grantCoins = 5;
        members.put(pid, m);
        return m;
    }

    public Tag addTag(String name, String type, String groupId, String articleId) {
        Tag t = new Tag();
        t.id = nextId(); t.name = name; t.type = type; t.groupId = groupId; t.articleId = articleId; t.common = "1".equals(type);
        tags.add(t);
        return t;
    }
    public Tag tag(String id) { for (Tag t : tags) if (t.id.equals(id)) return t; return null; }
    public Group group(String id) { for (Group g : groups) if (g.id.equals(id)) return g; return null; }
    public Post post(int id) { for (Post p : posts) if (p.id == id) return p; return null; }

    public Post addPost(String pid, String body, String imagePath, long time, Tag... t) {
        Post p = new Post();
        p.id = ++seq; p.pid = pid; p.body = body; p.imagePath = imagePath; p.time = time;
        p.type = imagePath == null ? "1" : "2";
        for (Tag x : t) { p.tags.add(x.id); if (x.groupId != null) p.groupId = x.groupId; if (x.articleId != null) p.articleId = x.articleId; }
        posts.add(0, p);
        return p;
    }
    public Group addGroup(String categoryId, String name, boolean official, String... memberPids) {
        Group g = new Group();
        g.id = nextId(); g.categoryId = categoryId; g.name = name; g.official = official; g.created = now() - groups.size() * 86400_000L;
        g.imagePath = "group/" + g.id + ".png";
        for (String m : memberPids) g.members.add(m);
        groups.add(g);
        addTag(name, "3", g.id, null);
        return g;
    }
    public void like(String from, String to, String message, long time) {
        Like l = new Like();
        l.appeal = message != null; l.message = message; l.time = time;
        nice.computeIfAbsent(from, k -> new HashMap<>()).put(to, l);
    }
    public Msg send(String from, String to, String body, String type, String imagePath, long time) {
        Msg m = new Msg();
        m.id = ++seq; m.from = from; m.to = to; m.body = body; m.type = type; m.imagePath = imagePath; m.time = time;
        messages.add(m);
        return m;
    }

    /** The seed: the test user p0001 (male) and members of both genders around him. */
    public Store() {
        long now = now();
        Member me = addMember("p0001", "Taro", "1", 31, "13", 172, "I like hiking and coffee.", 40);
        me.p.add("main_photo", photo("member/p0001/main.png", "2"));
        me.loginDays = 3;
        me.buyCoins = 20;
        me.rewards.put("R010", me.registered);
        me.rewards.put("R012", me.registered);
        Member hanako = addMember("p0002", "Hanako", "2", 28, "13", 158, "Cafe hopping on weekends.", 90);
        Member yui = addMember("p0003", "Yui", "2", 26, "27", 162, "Movies and travel.", 3);
        Member aiko = addMember("p0004", "Aiko", "2", 34, "14", 155, null, 200);
        Member mika = addMember("p0005", "Mika", "2", 24, "13", 165, "Board games!", 5);
        Member ken = addMember("p0006", "Ken", "1", 35, "13", 178, "Runner.", 120);
        Member sho = addMember("p0007", "Sho", "1", 29, "27", 169, "Cooking.", 10);
        for (Member m : new Member[]{hanako, yui, mika, ken, sho}) m.p.add("main_photo", photo("member/" + m.pid + "/main.png", "2"));
        hanako.p.add("sub_photos", arr(photo("member/p0002/sub1.png", "2")));
        hanako.p.addProperty("sms_auth", "1");
        hanako.p.addProperty("reply_well", "1");
        yui.p.addProperty("burst", "1");
        for (String[] c : new String[][]{{"1", "Hobby", "hobby"}, {"2", "Food", "food"}, {"3", "Travel", "travel"}})
            categories.add(o("id", c[0], "name", c[1], "icon_name", c[2], "icon_class", "icon-" + c[2]));
        Group cafe = addGroup("2", "Cafe lovers", false, "p0001", "p0002", "p0005");
        Group hike = addGroup("3", "Hiking", true, "p0001", "p0003", "p0006");
        addGroup("1", "Board games", false, "p0005", "p0007");
        Tag coffee = addTag("coffee", "2", null, null), movie = addTag("movie", "2", null, null), trip = addTag("trip", "1", null, null);
        Tag spring = addTag("spring date", "3", null, "1");
        articles.add(o("id", "1", "title", "Spring date spots", "img_url", photoBase + "/article/1.png", "start_time", time(now - 86400_000L * 3),
                "end_time", time(now + 86400_000L * 30), "end_time_text", "in 30 days", "tag", tagJson(spring)));
        addPost("p0002", "Found a quiet cafe today.", "post/p0002-1.png", now - 3600_000L, coffee, groupTag(cafe));
        addPost("p0003", "Any movie recommendations?", null, now - 7200_000L, movie);
        addPost("p0006", "Weekend hike done.", "post/p0006-1.png", now - 86400_000L, trip, groupTag(hike));
        Post mine = addPost("p0001", "Spring is here.", null, now - 2 * 86400_000L, spring);
        addPost("p0005", "Looking for game partners.", null, now - 3 * 86400_000L);
        PostLike pl = new PostLike();
        pl.id = ++seq; pl.postId = mine.id; pl.pid = "p0002"; pl.time = now - 1800_000L;
        postLikes.add(pl);
        me.usedTags.add(spring.id);
        like("p0001", "p0002", null, now - 5 * 86400_000L);
        like("p0002", "p0001", null, now - 4 * 86400_000L);
        send("p0002", "p0001", "Thanks for the like! Nice to meet you.", "1", null, now - 3 * 86400_000L);
        send("p0001", "p0002", "Nice to meet you too. Do you like coffee?", "1", null, now - 2 * 86400_000L);
        readTimes.put("p0001/p0002", now - 2 * 86400_000L);
        readTimes.put("p0002/p0001", now - 86400_000L);
        send("p0002", "p0001", "I love it. Any favourite place?", "1", null, now - 600_000L);
        like("p0003", "p0001", "Hello! We both like travel.", now - 3600_000L);
        like("p0005", "p0001", null, now - 7200_000L);
        footprints.computeIfAbsent("p0001", k -> new HashMap<>()).put("p0005", now - 1200_000L);
        footprints.computeIfAbsent("p0001", k -> new HashMap<>()).put("p0004", now - 86400_000L);
        informations.add(o("is_all", "1", "id", "1", "date", time(now - 86400_000L), "title", "Welcome", "body", "<p>Welcome to the service.</p>"));
        informations.add(o("is_all", "0", "id", "2", "date", time(now - 3600_000L), "title", "Your photo was approved", "body", "<p>Your main photo is now public.</p>"));
    }

    Tag groupTag(Group g) { for (Tag t : tags) if (g.id.equals(t.groupId)) return t; return null; }
    static JsonArray arr(JsonElement... e) { JsonArray a = new JsonArray(); for (JsonElement x : e) a.add(x); return a; }
    public int entryCount(Tag t) { int n = 0; for (Post p : posts) if (p.tags.contains(t.id)) n++; return n; }
    public JsonObject tagJson(Tag t) {
        return o("id", t.id, "name", t.name, "type", t.type, "group_id", t.groupId == null ? "" : t.groupId,
                "article_id", t.articleId == null ? "" : t.articleId, "is_common", t.common ? "1" : "0", "entry_count", entryCount(t));
    }
}
