package jp.co.weltalin.android.customlog;

import java.util.HashMap;

/**
 * The open sessions, one per (type, subtype). Callers lock the store around each lookup.
 */
public final class PageSessionStore {
    public static final PageSessionStore instance = new PageSessionStore();

    public final HashMap<String, PageSession> sessions = new HashMap<>();

    public PageSession findSession(String type, String subtype) {
        return sessions.get(type + ":" + subtype);
    }

    public void putSession(String type, String subtype) {
        sessions.put(type + ":" + subtype, new PageSession());
    }
}
