/*
 * Buffers event maps and forwards each one to the core logger as JSON text. Events arrive through
 * track, or from ViewImpressionTracker, which appends directly to pendingEvents while holding this
 * sender's lock. flushIfNeeded flushes once 5 s have passed since the last completed flush or once
 * 30 events are pending. The tick, the pause flush task and the last activity stop call
 * flushIfNeeded or flush, and flush is synchronized on the same monitor as track.
 */
package app.analytics.tracker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.co.weltalin.android.yas.core.YASManager;

public final class EventSender {
    public final YASManager coreLogger = YASManager.getInstance();
    public final ArrayList<Map<String, Object>> pendingEvents = new ArrayList<>();
    /**
     * Set at construction and after each flush that sends the whole buffer; the 5 s age test
     * measures from this time.
     */
    public long lastFlushTime = 0;
    public final Context context;
    /**
     * Passed as the first argument of every sendLog call.
     */
    public final String appKey;

    public EventSender(Context context) {
        this.context = context;
        this.appKey = "YOUR_YAS_APP_ID";
        this.lastFlushTime = System.currentTimeMillis();
    }

    public static void logEvent(Map<String, Object> map) {
        // Only evaluated at verbose log levels
        if (AnalyticsTracker.logLevel >= 10) {
            Objects.toString(map.get("content_id"));
            List<String> keys = TrackerUtils.trackingKeys;
        }
    }

    public void flushIfNeeded() {
        // Example: 4 s after the last flush with 30 events pending, it flushes by size; at 6 s
        // with one event, it flushes by age. An empty buffer past 5 s still calls flush, which
        // returns without resetting the timer, so every later tick calls it again until an event
        // arrives.
        if (System.currentTimeMillis() - this.lastFlushTime >= 5000 || this.pendingEvents.size() >= 30) {
            flush();
        }
    }

    /**
     * Each event gets SDK and OS fields and is written under its own action_id. The buffer is
     * cleared only after every event has been written. On JSONException the events already written
     * and the one that failed are removed; the rest and the timer are left unchanged.
     */
    public synchronized void flush() {
        if (this.pendingEvents.isEmpty()) {
            return;
        }
        // Declared outside the loop so the catch block knows how far the loop got.
        int i = 0;
        try {
            for (; i < this.pendingEvents.size(); i++) {
                JSONObject jSONObject = new JSONObject();
                Map<String, Object> map = this.pendingEvents.get(i);
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    // A List under entities becomes a JSONArray. Every other value, including an
                    // entities value that is not a List, is put as it is.
                    if (entry.getKey().equals("entities") && (entry.getValue() instanceof List)) {
                        jSONObject.put("entities", new JSONArray((List) entry.getValue()));
                    } else {
                        jSONObject.put(entry.getKey(), entry.getValue());
                    }
                }
                jSONObject.put("sdk", TrackerUtils.sdkName);
                jSONObject.put("sdk_ver", TrackerUtils.sdkVersion);
                jSONObject.put("os", "android");
                jSONObject.put("osver", TrackerUtils.osVersion);
                jSONObject.put("extension", "YASUserActionLogger-Android");
                jSONObject.put("extension_ver", "2.11.3");
                // The event's action_id is sent as a separate argument alongside the JSON body,
                // which also contains it.
                YASManager.sendLog(this.appKey, "yas_useractionpool", (String) map.get("action_id"), jSONObject.toString());
                this.pendingEvents.size();
            }
            this.pendingEvents.clear();
            this.lastFlushTime = System.currentTimeMillis();
        } catch (JSONException e) {
            TrackerUtils.logError(e);
            // Example: with 5 events and a failure at index 2, events 0 to 2 are removed and
            // events 3 and 4 stay for the next flush.
            this.pendingEvents.subList(0, i + 1).clear();
        }
    }

    /**
     * Returns the active network's type name. It returns NA when there is no context, the
     * network-state permission is not granted, there is no connectivity service, no network is
     * connected, or the type name is empty.
     */
    public String getConnectionType() {
        String str = "NA";
        Context context = this.context;
        if (context == null) {
            return "NA";
        }
        PackageManager packageManager = context.getPackageManager();
        // checkPermission returns 0, PERMISSION_GRANTED, when the permission is held.
        if (packageManager != null && packageManager.checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) == 0) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected() && !networkInfo.getTypeName().equals("")) {
                    str = networkInfo.getTypeName();
                }
            }
        }
        return str;
    }

    /**
     * Modifies the caller's map, replacing any action_id with pageview. It may flush right after
     * the event is appended, while still holding the sender's lock.
     */
    public synchronized void track(Map<String, Object> map) {
        map.put("action_id", "pageview");
        map.put("connection_type", getConnectionType());
        this.pendingEvents.add(map);
        flushIfNeeded();
        logEvent(map);
    }
}
