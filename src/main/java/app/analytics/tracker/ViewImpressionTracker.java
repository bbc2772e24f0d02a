/*
 * Tracks which elements under one activity's content view are on screen and turns their changes
 * into start and end events. checkVisibility, run by the tick, passes viewStates and visibleArea
 * to visibilityChecker.collectImpressions and then calls updateViewStates. updateViewStates moves
 * each ViewState from inactive to active, tracks its viewable spans, and queues start events.
 * Views that have ended go through reportViewState to the EventSender. trackView sends pageviews.
 * putCommonParams adds the session and app fields to every event. The overlay, its status text and
 * its toasts are posted to the main thread through mainHandler or the overlay's own handler.
 */
package app.analytics.tracker;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ViewImpressionTracker {
    /**
     * Display rectangle written by the setup task under this object's lock and passed to both
     * visibility checks.
     */
    public Rect visibleArea;
    public Handler mainHandler;
    public View overlayView;
    public WindowManager windowManager;
    /**
     * applicationSession comes from the tracker's session id; viewSession is new for each
     * instance, so each resume starts a new view session.
     */
    public String applicationSession = "";
    public String viewSession = "";
    /**
     * Entries are removed once reported as ended; entries that never became active stay in the
     * map.
     */
    public final HashMap<String, ViewState> viewStates = new HashMap<>();
    public final ImpressionTracker visibilityChecker = new ImpressionTracker();
    public String service = null;
    public String optType = null;
    public String productId = null;
    public String appType = "app";
    public String appId = "";
    public String appVersion = "";
    /**
     * Starts at 1, so the first throttled call passes: any current clock time is far more than 5 s
     * later.
     */
    public long lastShowTime = 1;
    /**
     * Wrap-content size; gravity and type are overwritten in addOverlayView before the view is
     * added.
     */
    public final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-2, -2, 2006, 40, -3);
    public final EventSender eventSender;
    /**
     * Weak, so this tracker does not keep the activity's view alive; checkVisibility treats a
     * cleared reference like a view without focus.
     */
    public final WeakReference<View> viewRef;

    public ViewImpressionTracker(EventSender eventSender, View view, String applicationSession, String service, String optType, String appId, String appVersion) {
        this.eventSender = eventSender;
        this.viewRef = new WeakReference<>(view);
        this.applicationSession = applicationSession;
        this.viewSession = TrackerUtils.generateSessionId();
        this.service = service;
        this.optType = optType;
        this.productId = null;
        this.appType = "app";
        this.appId = appId;
        this.appVersion = appVersion;
    }

    /**
     * Inflates the overlay on the calling scheduler thread but adds it to the window on the main
     * looper. The windowManager and overlayView stored here are what onActivityPaused later
     * removes.
     */
    public void addOverlayView(Context context) {
        if (AnalyticsTracker.overlayEnabled) {
            this.mainHandler = new Handler(context.getMainLooper());
            this.windowManager = (WindowManager) context.getSystemService("window");
            WindowManager.LayoutParams layoutParams = this.layoutParams;
            layoutParams.gravity = 8388691;
            layoutParams.type = 2038;
            this.overlayView = LayoutInflater.from(context).inflate(2131493150, null);
            this.mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    try {
                        ViewImpressionTracker.this.windowManager.addView(ViewImpressionTracker.this.overlayView, ViewImpressionTracker.this.layoutParams);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Ignores a null map. When throttle is true, a call within 5 s of the last accepted one is dropped;
     * Math.abs also drops calls when the clock moved back by less than 5 s.
     */
    public synchronized void trackView(Map<String, Object> map, String hierarchyId, boolean throttle) {
        if (map == null) {
            return;
        }
        if (throttle) {
            // Throttles repeated pageviews within five seconds
            long now = System.currentTimeMillis();
            if (5000 > Math.abs(now - this.lastShowTime)) {
                return;
            }
            this.lastShowTime = now;
        }
        map.put("hierarchy_id", hierarchyId);
        map.put("ts", Long.valueOf(System.currentTimeMillis()));
        putCommonParams(map);
        // A nopv value supplied by the caller is kept; otherwise it defaults to false.
        if (!map.containsKey("nopv")) {
            map.put("nopv", Boolean.FALSE);
        }
        this.eventSender.track(map);
        View view = this.overlayView;
        // The overlay's handler is non-null only while the view is attached to a window, so no
        // toast is shown until the main-thread add has run.
        if (AnalyticsTracker.overlayEnabled && view.getHandler() != null) {
            this.overlayView.getHandler().post(new PageviewToastTask(view));
        }
    }

    /**
     * Builds an end event from a ViewState. Any time the state flags as missing becomes null, and
     * view_time is end minus start: inactiveSince 1000 and lastTimestamp 4500 give 3500. Extras
     * are added after the common fields, so an extra with the same key replaces them. The content
     * type chooses the action_id, and list and unrecognized types also carry viewable_time.
     */
    public void reportViewState(ViewState viewState) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ts", Long.valueOf(viewState.lastTimestamp));
        if (viewState.noStartTime) {
            hashMap.put("start_time", null);
        } else {
            hashMap.put("start_time", Long.valueOf(viewState.inactiveSince));
        }
        if (viewState.noEndTime) {
            hashMap.put("end_time", null);
        } else {
            hashMap.put("end_time", Long.valueOf(viewState.lastTimestamp));
        }
        if (viewState.noStartTime || viewState.noEndTime) {
            hashMap.put("view_time", null);
        } else {
            hashMap.put("view_time", Long.valueOf(viewState.lastTimestamp - viewState.inactiveSince));
        }
        if (viewState.noViewRate) {
            hashMap.put("view_rate", null);
        } else {
            hashMap.put("view_rate", Integer.valueOf(viewState.viewRate));
        }
        putCommonParams(hashMap);
        hashMap.putAll(viewState.extras);
        String str = viewState.contentType;
        switch (str) {
            case "detail": {
                EventSender eventSender = this.eventSender;
                // Appends under the sender's lock, as track does, but with its own action_id
                // instead of pageview.
                synchronized (eventSender) {
                    hashMap.put("action_id", "view_content_detail_end");
                    hashMap.put("connection_type", eventSender.getConnectionType());
                    eventSender.pendingEvents.add(hashMap);
                    eventSender.flushIfNeeded();
                    EventSender.logEvent(hashMap);
                }
                break;
            }
            case "digest": {
                EventSender eventSender = this.eventSender;
                synchronized (eventSender) {
                    hashMap.put("action_id", "view_content_digest_end");
                    hashMap.put("connection_type", eventSender.getConnectionType());
                    eventSender.pendingEvents.add(hashMap);
                    eventSender.flushIfNeeded();
                    EventSender.logEvent(hashMap);
                }
                break;
            }
            case "list": {
                // viewable_time is null when it is missing or when either the start or end time is
                // missing.
                if (viewState.viewableTimeMissing || viewState.noStartTime || viewState.noEndTime) {
                    hashMap.put("viewable_time", null);
                } else {
                    hashMap.put("viewable_time", Integer.valueOf(viewState.viewableTime));
                }
                EventSender eventSender = this.eventSender;
                synchronized (eventSender) {
                    hashMap.put("action_id", "view_content_list_end");
                    hashMap.put("connection_type", eventSender.getConnectionType());
                    eventSender.pendingEvents.add(hashMap);
                    eventSender.flushIfNeeded();
                    EventSender.logEvent(hashMap);
                }
                break;
            }
            default: {
                if (viewState.viewableTimeMissing || viewState.noStartTime || viewState.noEndTime) {
                    hashMap.put("viewable_time", null);
                } else {
                    hashMap.put("viewable_time", Integer.valueOf(viewState.viewableTime));
                }
                // Other content types are sent without setting an action_id
                EventSender eventSender = this.eventSender;
                synchronized (eventSender) {
                    hashMap.put("connection_type", eventSender.getConnectionType());
                    eventSender.pendingEvents.add(hashMap);
                    eventSender.flushIfNeeded();
                    EventSender.logEvent(hashMap);
                    List<String> keys = TrackerUtils.trackingKeys;
                }
                break;
            }
        }
    }

    /**
     * Closes every active view at one shared timestamp, reports it and removes it, while inactive
     * entries stay. It is called from the pause flush task, and from checkVisibility when the root
     * view is gone, unfocused, or isVisibleInRect returns true for it.
     */
    public synchronized void reportEndedViews() {
        long currentTimeMillis = System.currentTimeMillis();
        Iterator<Map.Entry<String, ViewState>> it = this.viewStates.entrySet().iterator();
        while (it.hasNext()) {
            ViewState value = it.next().getValue();
            if (value.active) {
                value.updateViewTime(currentTimeMillis);
                reportViewState(value);
                // Removing through the iterator lets the map change during the loop without a
                // ConcurrentModificationException.
                it.remove();
            }
        }
    }

    /**
     * Runs on each tick on the scheduler thread. It clears the checker's debug text, then either
     * updates views or ends them all, then posts the resulting text to the overlay.
     */
    public synchronized void checkVisibility() {
        this.visibilityChecker.debugLog = "";
        View view = this.viewRef.get();
        // hasWindowFocus is false while another window such as a dialog holds focus, so views are
        // ended then as well.
        if (view != null && view.hasWindowFocus()) {
            if (!ImpressionTracker.isVisibleInRect(view, this.visibleArea)) {
                this.visibilityChecker.collectImpressions(view, this.viewStates, this.visibleArea);
                updateViewStates();
            } else {
                reportEndedViews();
            }
        } else {
            reportEndedViews();
        }
        ImpressionTracker visibilityChecker = this.visibilityChecker;
        // Overlay text shown when no element is visible
        String str = visibilityChecker.debugLog.equals("") ? "可視要素なし" : visibilityChecker.debugLog;
        if (AnalyticsTracker.overlayEnabled) {
            Handler handler = this.mainHandler;
            if (handler != null) {
                handler.post(new OverlayTextTask(this, str));
            }
        }
    }

    /**
     * Advances each tracked view once per tick, using the rendered flag, which it clears after
     * reading, and viewableRatio, where a negative value counts as absent. A view becomes active
     * on its first rendered pass with a ratio of 0 or more, and a start event stamped with
     * inactiveSince is queued. An active view that is missed gets lastTimestamp as its end mark
     * and is reported only after more than 200 ms pass without it returning. Example: missed at
     * 1000 and still missing at 1300, it ends with end_time 1000.
     */
    public void updateViewStates() {
        long currentTimeMillis = System.currentTimeMillis();
        Iterator<Map.Entry<String, ViewState>> it = this.viewStates.entrySet().iterator();
        while (it.hasNext()) {
            ViewState value = it.next().getValue();
            if (!value.rendered) {
                // Views that were never started are kept, and no event is sent for them.
                if (!value.active) {
                    continue;
                }
                long j = value.lastTimestamp;
                // On the first missed pass, updateViewTime closes any open viewable span and
                // records this tick as the provisional end.
                if (j == 0) {
                    value.updateViewTime(currentTimeMillis);
                    continue;
                }
                // Within the 200 ms grace period the view stays, so a brief gap does not end it.
                if (200 >= currentTimeMillis - j) {
                    continue;
                }
            } else {
                // The view is seen again with a usable ratio, so the pending end mark is cancelled
                // and the grace period restarts on the next miss.
                if (value.lastTimestamp != 0 && value.viewableRatio >= 0) {
                    value.lastTimestamp = 0L;
                }
                boolean wasActive = value.active;
                if (!wasActive && value.viewableRatio >= 0) {
                    // The start time is this tick's time, set just before the view turns active
                    // further down in this same pass.
                    value.inactiveSince = currentTimeMillis;
                }
                // Rendered with a negative ratio counts as a miss; only the first such pass sets
                // the end mark.
                if (wasActive && value.viewableRatio < 0 && value.lastTimestamp == 0) {
                    value.lastTimestamp = currentTimeMillis;
                }
                // 50 is the viewable threshold: a span opens when the ratio reaches 50 and is
                // added to viewableTime when it drops below 50. Example: viewable from 1000, a
                // drop at 1800 and 300 already accumulated give 1100.
                if (!value.viewable && value.viewableRatio >= 50) {
                    value.viewableSince = currentTimeMillis;
                    value.viewable = true;
                }
                if (value.viewable) {
                    long viewableSince = value.viewableSince;
                    if (viewableSince != 0 && value.viewableRatio < 50) {
                        value.viewableTime = (int) ((currentTimeMillis - viewableSince) + value.viewableTime);
                        value.viewableSince = 0L;
                        value.viewable = false;
                    }
                }
                // Cleared so the view counts as seen on a later pass only if the next collection
                // marks it rendered again.
                value.rendered = false;
                // Inactive views, and active views that still have a ratio, stay in the map. An
                // inactive view with a negative ratio stays inactive and sends no event.
                if (!wasActive || value.viewableRatio >= 0) {
                    if (!wasActive && value.viewableRatio >= 0) {
                        value.active = true;
                        HashMap<String, Object> hashMap = new HashMap<>();
                        // The start event's ts is inactiveSince, the same value the end event
                        // later sends as start_time.
                        hashMap.put("ts", Long.valueOf(value.inactiveSince));
                        putCommonParams(hashMap);
                        hashMap.putAll(value.extras);
                        String str = value.contentType;
                        switch (str) {
                            case "detail": {
                                EventSender eventSender = this.eventSender;
                                synchronized (eventSender) {
                                    hashMap.put("action_id", "view_content_detail_start");
                                    hashMap.put("connection_type", eventSender.getConnectionType());
                                    eventSender.pendingEvents.add(hashMap);
                                    eventSender.flushIfNeeded();
                                    EventSender.logEvent(hashMap);
                                }
                                break;
                            }
                            case "digest": {
                                EventSender eventSender = this.eventSender;
                                synchronized (eventSender) {
                                    hashMap.put("action_id", "view_content_digest_start");
                                    hashMap.put("connection_type", eventSender.getConnectionType());
                                    eventSender.pendingEvents.add(hashMap);
                                    eventSender.flushIfNeeded();
                                    EventSender.logEvent(hashMap);
                                }
                                break;
                            }
                            case "list": {
                                EventSender eventSender = this.eventSender;
                                synchronized (eventSender) {
                                    hashMap.put("action_id", "view_content_list_start");
                                    hashMap.put("connection_type", eventSender.getConnectionType());
                                    eventSender.pendingEvents.add(hashMap);
                                    eventSender.flushIfNeeded();
                                    EventSender.logEvent(hashMap);
                                }
                                break;
                            }
                            default: {
                                EventSender eventSender = this.eventSender;
                                synchronized (eventSender) {
                                    hashMap.put("connection_type", eventSender.getConnectionType());
                                    eventSender.pendingEvents.add(hashMap);
                                    eventSender.flushIfNeeded();
                                    EventSender.logEvent(hashMap);
                                    List<String> keys = TrackerUtils.trackingKeys;
                                }
                                break;
                            }
                        }
                    }
                    continue;
                }
                // An active view with a negative ratio ends once more than 200 ms have passed
                // since its end mark, the same rule as for an unrendered view.
                if (200 >= currentTimeMillis - value.lastTimestamp) {
                    continue;
                }
            }
            // Reached only by active views that stayed absent past the 200 ms grace period.
            reportViewState(value);
            it.remove();
        }
    }

    /**
     * Overwrites the session and app keys in the given map, so any values the caller put under
     * these keys are replaced; a null map is ignored.
     */
    public void putCommonParams(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        map.put("application_session", this.applicationSession);
        map.put("view_session", this.viewSession);
        map.put("service", this.service);
        map.put("opttype", this.optType);
        map.put("pslid", this.productId);
        map.put("apptype", this.appType);
        map.put("aid", this.appId);
        map.put("appv", this.appVersion);
    }
}
