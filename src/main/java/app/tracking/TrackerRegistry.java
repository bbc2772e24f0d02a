/*
 * Builds analytics trackers from a bundled JSON asset and publishes the auto-logging settings that
 * the screen-view dispatcher reads. The constructor fills the per-instance trackers map and three
 * shared static structures: the screen-name map, the exclusion list and the logger-to-AutoLogging
 * map, each guarded by its own lock object. It also sets two DeviceInfo static fields, the
 * external-organization flag and a per-install id kept in preferences. getTracker resolves a
 * logging id to a logger, falling back to a lazily created default.
 */
package app.tracking;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.activity.PartnerUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrackerRegistry {
    // マッピング定義

    public static final HashMap<String, String> screenNameMap = new HashMap<>();
    public static final ArrayList<String> excludedScreens = new ArrayList<>();
    /**
     * Filled by the first registry that finds it empty at the auto-logging step; while it holds
     * entries, later registries leave it untouched.
     */
    public static final HashMap<AnalyticsLogger, AutoLogging> loggingIdMap = new HashMap<>();
    public static final Object loggingIdLock = new Object();
    public static final Object screenNameLock = new Object();
    public static final Object excludedScreenLock = new Object();

    /**
     * Held weakly, so the registry does not keep the Application alive; getContext returns null
     * once it is collected.
     */
    public WeakReference<Application> applicationRef = null;

    public AnalyticsLogger defaultTracker = null;
    public final HashMap<String, LoggingId> trackers = new HashMap<>();

    // 初期化処理

    public TrackerRegistry(Application application) {
        applicationRef = new WeakReference<>(application);
        // A JSONException at any step below abandons the rest of the parsing and is logged, and
        // control still reaches the user-agent id setup.
        try {
            // JSONファイルを読み込み
            Context context = getContext();
            if (context == null) {
                return;
            }
            JSONObject json;
            synchronized (AppUtils.class) {
                json = AppUtils.readJsonFile(context, "yahoo-analytics.json", "assets");
            }
            if (json != null) {
                // Logging IDsを設定する
                if (json.has("loggingids")) {
                    JSONArray loggingIds = json.getJSONArray("loggingids");
                    for (int i = 0; i < loggingIds.length(); i++) {
                        JSONObject jsonObject = loggingIds.getJSONObject(i);
                        LoggingId loggingId = PartnerUtils.parseLoggingId(jsonObject);
                        // Keyed by the parsed logging id, so a repeated id keeps only its last
                        // entry.
                        this.trackers.put(loggingId.loggingId, loggingId);
                    }
                }

                // 外部組織か否かを設定する
                if (json.has("external_organization")) {
                    boolean userAgentInfoEnabled = json.getBoolean("external_organization");
                    DeviceInfo.userAgentInfoEnabled = userAgentInfoEnabled;
                }
                else {
                    // An absent key resets the shared flag to false instead of keeping a value set
                    // by an earlier registry.
                    DeviceInfo.userAgentInfoEnabled = false;
                }

                // 自動トラッキングの設定をする
                if (json.has("auto_logging_common")) {
                    JSONObject autoLoggingCommon = json.getJSONObject("auto_logging_common");
                    // 画面名のマッピング
                    synchronized (screenNameLock) {
                        if (autoLoggingCommon.has("set_screen_name")) {
                            JSONArray array = autoLoggingCommon.getJSONArray("set_screen_name");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject e = array.getJSONObject(i);
                                HashMap<String, String> m = new HashMap<>();
                                Iterator<String> keys = e.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    String value = e.isNull(key)
                                            ? null
                                            : e.getString(key);
                                    m.put(key, value);
                                }
                                // Every key of every object is merged into the shared map, so
                                // later objects override earlier ones. A JSON null is stored as a
                                // null value, which the dispatcher's get treats as no mapping.
                                screenNameMap.putAll(m);
                            }
                        }
                    }

                    // 除外画面の設定
                    synchronized (excludedScreenLock) {
                        if (autoLoggingCommon.has("exclude_screen")) {
                            JSONArray array = autoLoggingCommon.getJSONArray("exclude_screen");
                            for (int i = 0; i < array.length(); i++) {
                                String s = array.getString(i);
                                // Appended without de-duplication, so each registry constructed
                                // adds its entries again.
                                excludedScreens.add(s);
                            }
                        }
                    }
                }

                json.has("screen_name");
            }

            // 自動トラッキング用設定の読み込み
            synchronized (TrackerRegistry.loggingIdLock) {
                // getTracker runs while loggingIdLock is held, so the instance monitor is taken
                // inside that lock. Each named id yields a new logger, which becomes a key here.
                if (TrackerRegistry.loggingIdMap.size() == 0) {
                    for (Map.Entry<String, LoggingId> entry : this.trackers.entrySet()) {
                        TrackerRegistry.loggingIdMap.put(
                                this.getTracker(entry.getKey()),
                                entry.getValue().autoLogging
                        );
                    }
                }
            }
        }
        catch (JSONException e) {
            Log.e("TrackerRegistry", "Failed to parse yahoo-analytics.json; tracker setup is incomplete", e);
        }

        // AUIの設定
        Context context = getContext();
        // The id is created on the first run and then reused, so it stays the same across launches
        // until the app's preference data is cleared.
        String prefKey = "aui";
        // ユーザーエージェントIDの生成：初回起動時のみ
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        String aui = sharedPreferences.getString(prefKey, null);
        if (aui == null) {
            aui = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(prefKey, aui);
            // apply writes in the background; the id is already in hand, so DeviceInfo receives it
            // at once.
            editor.apply();
        }
        DeviceInfo.userAgentId = aui;
    }

    public final Context getContext() {
        if (this.applicationRef == null) {
            return null;
        }

        Application application = this.applicationRef.get();
        if (application == null) {
            return null;
        }

        return application.getApplicationContext();
    }

    // トラッカーの取得
    public final synchronized AnalyticsLogger getTracker(String name) {
        // A null, empty or unknown name yields the single default logger, created on first need
        // and reused. A known name builds a fresh logger with that id's token on every call.
        if (name == null || "".equals(name) || this.trackers.isEmpty() || !this.trackers.containsKey(name)) {
            // trackersが空の場合やnameのloggingIdが存在しない場合は
            // 初めにアサインしたDefaultTrackerを返す
            if (defaultTracker == null) {
                Context context = getContext();
                this.defaultTracker = new AnalyticsLogger(context);
            }
            return defaultTracker;
        }
        LoggingId loggingId = this.trackers.get(name);
        String token = loggingId.token;
        Context context = getContext();
        return new AnalyticsLogger(context, token, name);
    }
}
