/*
 * Static front end that turns session and user-count calls into work for one shared
 * CustomLogTracker. Counting and session start or close run as CountUserTask, SessionStartTask or
 * SessionCloseTask on a new single-thread executor per call, off the caller's thread; flow-from,
 * flow-to and session-data calls act on CustomLogTracker directly on the caller's thread. Sessions
 * are keyed by a type and subtype pair; methods that take a type replace one rejected by
 * CustomLogUtils.isNotEmpty with "app", and the short overloads fill in "app" and an empty
 * subtype.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every entry point catches Exception and reports it through CustomLogUtils.logException with its own signature string,
 * so none of them throw to the caller.
 */
public class CustomLogAnalytics {
    public static final String FROM_TYPE_APP = "app";
    public static final String FROM_TYPE_APP_INDEXING = "appindexing";
    public static final String FROM_TYPE_ICON = "icon";
    public static final String FROM_TYPE_OTHER = "other";
    public static final String FROM_TYPE_PUSH = "push";
    public static final String FROM_TYPE_WEAR = "wear";
    public static final String FROM_TYPE_WEB = "web";
    public static final String FROM_TYPE_WIDGET = "widget";
    public static final String SENDER_TYPE_APP = "app";
    public static final String SENDER_TYPE_BGTASK = "bgtask";
    public static final String SENDER_TYPE_PUSH = "push";
    public static final String SENDER_TYPE_WEAR = "wear";
    public static final String SENDER_TYPE_WIDGET = "widget";
    /**
     * Passed to every task; the getClass() calls on it below discard their result, so they only
     * throw if it is null, which the catch blocks then log.
     */
    static CustomLogTracker analyticsImple = new CustomLogTracker();

    public static void countUser(String type, String subtype) {
        try {
            // A type that CustomLogUtils.isNotEmpty rejects is replaced with "app".
            if (!CustomLogUtils.isNotEmpty(type)) {
                type = "app";
            }
            CustomLogTracker customLogTracker = analyticsImple;
            // After the fallback, this branch is taken only if CustomLogUtils.isNotEmpty also rejects "app".
            if (!CustomLogUtils.isNotEmpty(type)) {
                CustomLogUtils.debugWarn();
            } else {
                // Shutting the executor down right after execute still lets the queued task run,
                // and lets its thread end afterwards.
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                executorService.execute(new CountUserTask(customLogTracker, type, subtype, null));
                executorService.shutdown();
            }
        } catch (Exception e) {
            CustomLogUtils.logException("CustomLogAnalytics.countUser(String type, String subtype)", e);
        }
    }

    public static void countWidgetUser(String subtype, int widgetId) {
        try {
            CustomLogTracker customLogTracker = analyticsImple;
            customLogTracker.getClass();
            HashMap hashMap = new HashMap();
            // The widget id travels as decimal text under __cntid, so widget 42 becomes "42"; the
            // type is always "widget".
            hashMap.put("__cntid", Integer.toString(widgetId));
            Executors.newSingleThreadExecutor().execute(new CountUserTask(customLogTracker, "widget", subtype, hashMap));
        } catch (Exception e) {
            CustomLogUtils.logException("CustomLogAnalytics.countWidgetUser(String subtype, int widgetId)", e);
        }
    }

    public static void countWidgetUser(String subtype, int[] widgetIds) {
        try {
            CustomLogTracker customLogTracker = analyticsImple;
            customLogTracker.getClass();
            // One executor and one task per id, so ids {3, 7} queue two separate CountUserTask
            // runs with no set order between them; an empty array sends nothing.
            for (int widgetId : widgetIds) {
                HashMap hashMap = new HashMap();
                hashMap.put("__cntid", Integer.toString(widgetId));
                Executors.newSingleThreadExecutor().execute(new CountUserTask(customLogTracker, "widget", subtype, hashMap));
            }
        } catch (Exception e) {
            CustomLogUtils.logException("CustomLogAnalytics.countWidgetUser(String subtype, int[] widgetIds)", e);
        }
    }

    /**
     * Shorthand for the "app" type with an empty subtype; sessionActivePush uses subtype "push"
     * instead.
     */
    public static void sessionActive(Context context) {
        sessionActive(context, "app", "");
    }

    public static void sessionActivePush(Context context) {
        sessionActive(context, "app", "push");
    }

    public static void sessionFlowFrom(String from) {
        sessionFlowFrom(from, "app", "");
    }

    public static void sessionFlowFromAppIndexing() {
        try {
            CustomLogTracker customLogTracker = analyticsImple;
            customLogTracker.getClass();
            // Records FROM_TYPE_APP_INDEXING as the source of the "app" session with an empty
            // subtype, without touching its scheme.
            CustomLogTracker.setFlowFrom("app", "", FROM_TYPE_APP_INDEXING);
        } catch (Exception e) {
            CustomLogUtils.logException("CustomLogAnalytics.sessionFlowFromAppIndexing()", e);
        }
    }

    public static void sessionFlowTo(String to) {
        sessionFlowTo(to, "app", "");
    }

    public static void sessionInactive(Context context) {
        sessionInactive(context, "app", "");
    }

    public static void sessionInactivePush(Context context) {
        sessionInactive(context, "app", "push");
    }

    public static void setSessionData(String key, String value) {
        setSessionData(key, value, "", "");
    }

    public static void unsetSessionData(String key) {
        unsetSessionData(key, "", "");
    }

    public static void countUser() {
        countUser("app", "");
    }

    public static void sessionActive(Context context, String type, String subtype) {
        try {
            if (!CustomLogUtils.isNotEmpty(type)) {
                type = "app";
            }
            CustomLogTracker customLogTracker = analyticsImple;
            customLogTracker.getClass();
            // Session start is asynchronous, so it may still be pending when a later flow or data
            // call for the same session runs on the caller's thread.
            Executors.newSingleThreadExecutor().execute(new SessionStartTask(customLogTracker, type, subtype));
        } catch (Exception e) {
            CustomLogUtils.logException("CustomLogAnalytics.sessionActive(String type, String subtype)", e);
        }
    }

    public static void sessionFlowFrom(String from, String type, String subtype) {
        try {
            if (!CustomLogUtils.isNotEmpty(type)) {
                type = "app";
            }
            analyticsImple.getClass();
            // The source is passed to CustomLogTracker.setFlowFrom without any emptiness check,
            // unlike the destination in sessionFlowTo.
            CustomLogTracker.setFlowFrom(type, subtype, from);
        } catch (Exception e) {
            CustomLogUtils.logException("CustomLogAnalytics.sessionFlowFrom(String from, String type, String subtype)", e);
        }
    }

    public static void sessionFlowFromAppIndexing(String scheme) {
        try {
            CustomLogTracker customLogTracker = analyticsImple;
            customLogTracker.getClass();
            // The scheme is stored only when it is not empty; the flow-from record below runs
            // either way.
            if (CustomLogUtils.isNotEmpty(scheme)) {
                PageSessionStore pageSessionStore = CustomLogTracker.store;
                // Holding the store's lock makes the find-or-create and the scheme write one step
                // with respect to other code that locks the store.
                synchronized (pageSessionStore) {
                    PageSession findSession = pageSessionStore.findSession("app", "");
                    if (findSession == null) {
                        pageSessionStore.putSession("app", "");
                        // putSession creates the entry and the repeated findSession fetches it, so
                        // findSession is non-null on the next line.
                        findSession = pageSessionStore.findSession("app", "");
                    }
                    findSession.scheme = scheme;
                }
            }
            customLogTracker.getClass();
            CustomLogTracker.setFlowFrom("app", "", FROM_TYPE_APP_INDEXING);
        } catch (Exception e) {
            CustomLogUtils.logException("CustomLogAnalytics.sessionFlowFromAppIndexing(String scheme)", e);
        }
    }

    public static void sessionFlowTo(String to, String type, String subtype) {
        try {
            if (!CustomLogUtils.isNotEmpty(type)) {
                type = "app";
            }
            analyticsImple.getClass();
            // The destination is stored only when it is not empty; otherwise the call has no
            // effect.
            if (CustomLogUtils.isNotEmpty(to)) {
                PageSessionStore pageSessionStore = CustomLogTracker.store;
                PageSession findSession = pageSessionStore.findSession(type, subtype);
                if (findSession == null) {
                    pageSessionStore.putSession(type, subtype);
                    findSession = pageSessionStore.findSession(type, subtype);
                }
                // Each call overwrites the destination, so only the latest non-empty value stays
                // on the session.
                findSession.flowTo = to;
            }
        } catch (Exception e) {
            CustomLogUtils.logException("CustomLogAnalytics.sessionFlowTo(String from, String type, String subtype)", e);
        }
    }

    public static void sessionInactive(Context context, String type, String subtype) {
        try {
            if (!CustomLogUtils.isNotEmpty(type)) {
                type = "app";
            }
            CustomLogTracker customLogTracker = analyticsImple;
            customLogTracker.getClass();
            // Close runs on its own executor, so it has no set order relative to a start queued on
            // a different executor.
            Executors.newSingleThreadExecutor().execute(new SessionCloseTask(customLogTracker, type, subtype));
        } catch (Exception e) {
            CustomLogUtils.logException("CustomLogAnalytics.sessionInactive(String type, String subtype)", e);
        }
    }

    public static void setSessionData(String key, String value, String type, String subtype) {
        try {
            if (!CustomLogUtils.isNotEmpty(type)) {
                type = "app";
            }
            analyticsImple.getClass();
            // The tracker takes type and subtype first, then key and value, a different order from
            // this method's parameters.
            CustomLogTracker.setSessionData(type, subtype, key, value);
        } catch (Exception e) {
            CustomLogUtils.logException("CustomLogAnalytics.setSessionData(String key, String value, String type, String subtype)", e);
        }
    }

    public static void unsetSessionData(String key, String type, String subtype) {
        try {
            if (!CustomLogUtils.isNotEmpty(type)) {
                type = "app";
            }
            analyticsImple.getClass();
            PageSessionStore pageSessionStore = CustomLogTracker.store;
            synchronized (pageSessionStore) {
                PageSession findSession = pageSessionStore.findSession(type, subtype);
                if (findSession == null) {
                    pageSessionStore.putSession(type, subtype);
                    findSession = pageSessionStore.findSession(type, subtype);
                }
                // Removing an absent key has no effect, but a session for the type and subtype is
                // still created if none existed.
                findSession.sessionData.remove(key);
            }
        } catch (Exception e) {
            CustomLogUtils.logException("CustomLogAnalytics.unsetSessionData(String key, String type, String subtype)", e);
        }
    }
}
