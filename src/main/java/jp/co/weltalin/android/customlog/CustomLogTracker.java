package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The sessions of CustomLogAnalytics, one per (type, subtype): their flow, data and daily, weekly
 * and monthly return values, and the events they send (user counts and dwell times). The last
 * period a return was sent for is kept in "yssens_preferences".
 */
public final class CustomLogTracker {
    public static final PageSessionStore store = PageSessionStore.instance;

    /** Preference key of the last period ('d', 'w' or 'm') sent for (type, subtype). */
    public static String buildKey(char kind, String type, String subtype) {
        return "yssens_return_" + kind + "_" + type + "_" + subtype;
    }

    /** The first day (yyyyMMdd, Monday) of the week holding time (ms). */
    public static String weekStartDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(calendar.getTime());
    }

    /** The session of (type, subtype), made when missing; callers hold the store's lock. */
    static PageSession session(String type, String subtype) {
        PageSession session = store.findSession(type, subtype);
        if (session == null) {
            store.putSession(type, subtype);
            session = store.findSession(type, subtype);
        }
        return session;
    }

    /** Records where the session of (type, subtype) came from. */
    public static void setFlowFrom(String type, String subtype, String from) {
        synchronized (store) {
            session(type, subtype).flowFrom = from;
        }
    }

    /** Puts key and value into the data of the session of (type, subtype). */
    public static void setSessionData(String type, String subtype, String key, String value) {
        synchronized (store) {
            session(type, subtype).sessionData.put(key, value);
        }
    }

    private static SharedPreferences preferences() {
        Context context = CustomLogPrivate.getInstance().appContext;
        return context == null ? null : context.getSharedPreferences("yssens_preferences", 0);
    }

    /** The stored value of key, "" when none. */
    public String getPreference(String key) {
        SharedPreferences prefs = preferences();
        return prefs == null ? "" : prefs.getString(key, "");
    }

    /**
     * The return value of the period: the period itself when it differs from the last one sent
     * (the user is back in a new day, week or month), else "".
     */
    public String buildReturnValue(char kind, String period, String lastSent) {
        return period.equals(lastSent) ? "" : period;
    }

    /** Counts a user of (type, subtype) with the extra params (may be null). */
    public void countUser(String type, String subtype, Map<String, String> params) {
        CustomLogPageData pageData = new CustomLogPageData();
        pageData._put("__type", type);
        pageData._put("__subtype", subtype == null ? "" : subtype);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                pageData._put(entry.getKey(), entry.getValue());
            }
        }
        CustomLogger.getInstance().logEvent("__cnt", pageData);
    }

    /**
     * Sends the dwell time (s) of the session of (type, subtype) with its flow, data and return
     * values; the returns sent are stored as the last periods.
     */
    public void sendDwellEvent(String type, String subtype, long dwell) {
        CustomLogPageData pageData = new CustomLogPageData();
        HashMap<Character, String> returns = new HashMap<>();
        synchronized (store) {
            PageSession session = session(type, subtype);
            pageData._put("__type", type);
            pageData._put("__subtype", subtype);
            pageData._put("__dwell", String.valueOf(dwell));
            if (session.flowFrom != null) pageData._put("__from", session.flowFrom);
            if (session.flowTo != null) pageData._put("__to", session.flowTo);
            if (session.scheme != null) pageData._put("__scheme", session.scheme);
            for (Map.Entry<String, String> entry : session.sessionData.entrySet()) {
                pageData._put(entry.getKey(), entry.getValue());
            }
            putReturn(returns, 'd', session.dailyReturn);
            putReturn(returns, 'w', session.weeklyReturn);
            putReturn(returns, 'm', session.monthlyReturn);
            session.flowFrom = null;
            session.flowTo = null;
            session.scheme = null;
        }
        for (Map.Entry<Character, String> entry : returns.entrySet()) {
            pageData._put("__return_" + entry.getKey(), entry.getValue());
        }
        if (CustomLogger.getInstance().logEvent("__dwell", pageData)) {
            SharedPreferences prefs = preferences();
            if (prefs != null && !returns.isEmpty()) {
                SharedPreferences.Editor editor = prefs.edit();
                for (Map.Entry<Character, String> entry : returns.entrySet()) {
                    editor.putString(buildKey(entry.getKey(), type, subtype), entry.getValue());
                }
                editor.apply();
            }
        }
    }

    private static void putReturn(HashMap<Character, String> returns, char kind, String value) {
        if (value != null && !value.equals("")) {
            returns.put(kind, value);
        }
    }
}
