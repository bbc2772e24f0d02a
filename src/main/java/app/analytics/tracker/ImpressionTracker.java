/*
 * Walks a view tree to measure how much of each impression-enabled view is on screen, and records
 * per-view viewability in a caller-supplied map. collectImpressions posts a VisibleRectTask to the
 * main looper and blocks on a latch until computeVisibleRect has filled two rects. It must run off
 * the main thread, since waiting on the main thread would block the very task it waits for.
 * Entries are keyed by a dash-joined id built from view tags, so repeated passes with the same map
 * accumulate into one ViewState. isVisibleInRect is a separate recursive yes/no check for
 * tracking-enabled views.
 */
package app.analytics.tracker;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ImpressionTracker {
    /**
     * Platform line separator placed between entries appended to debugLog.
     */
    public static final String lineSeparator = System.getProperty("line.separator");
    /**
     * Overlay text that collectImpressions appends to. The initial value is non-empty, so even the
     * first appended entry is preceded by a separator.
     */
    public String debugLog = "\u53ef\u8996\u8981\u7d20\u306a\u3057";
    /**
     * Captures the text after the last dot at the end of Class.toString(), so "class
     * android.widget.TextView" yields "TextView".
     */
    public final Pattern classNamePattern = Pattern.compile("\\.(\\w*$)");
    /**
     * Handler on the main looper; all view geometry reads in collectImpressions are posted through
     * it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Overwrites screenRect with the view's window bounds adjusted by two offset tags, and clips
     * mterialRect (the view's global visible rect) to those bounds. Runs on the main thread via
     * VisibleRectTask.
     */
    public static void computeVisibleRect(ImpressionTracker tracker, View view, Rect screenRect, Rect mterialRect) {
        // A view with no visible part gets an empty rect, so the intersect at the end also fails
        // and leaves it empty.
        if (!view.getGlobalVisibleRect(mterialRect)) {
            mterialRect.setEmpty();
        }
        int[] viewPositions = new int[2];
        view.getLocationInWindow(viewPositions);
        // The offset tag may be an Integer or a numeric String; a missing tag, any other type or
        // an unparsable string gives 0.
        Object heightOffsetTag = view.getTag(R.id.height_offset);
        int heightOffset;
        if (heightOffsetTag != null) {
            if (heightOffsetTag instanceof Integer) {
                heightOffset = ((Integer) heightOffsetTag);
            } else if (heightOffsetTag instanceof String) {
                try {
                    heightOffset = Integer.parseInt((String) heightOffsetTag);
                } catch (NumberFormatException e) {
                    // A malformed numeric string is logged and treated as no offset rather than
                    // aborting the measurement.
                    TrackerUtils.logError(e);
                    heightOffset = 0;
                }
            } else {
                heightOffset = 0;
            }
        } else {
            heightOffset = 0;
        }

        // Same tag rules as the height offset: Integer or numeric String, otherwise 0.
        Object widthOffsetTag = view.getTag(R.id.width_offset);
        int widthOffset;
        if (widthOffsetTag != null) {
            if (widthOffsetTag instanceof Integer) {
                widthOffset = ((Integer) widthOffsetTag);
            } else if (widthOffsetTag instanceof String) {
                try {
                    widthOffset = Integer.parseInt((String) widthOffsetTag);
                } catch (NumberFormatException e) {
                    TrackerUtils.logError(e);
                    widthOffset = 0;
                }
            } else {
                widthOffset = 0;
            }
        } else {
            widthOffset = 0;
        }

        // the first offset shifts the top edge down, the second pulls the bottom edge up
        screenRect.set(viewPositions[0], viewPositions[1] + heightOffset, viewPositions[0] + view.getWidth(), viewPositions[1] + view.getHeight() - 1 - widthOffset);
        // Example: a view at window position (10, 200), 300 wide and 100 high, with offsets 20 and
        // 5 gives screenRect (10, 220, 310, 294). The visible rect is clipped to that, or emptied
        // when the two do not overlap.
        if (!mterialRect.intersect(screenRect)) {
            mterialRect.setEmpty();
        }
    }

    /**
     * Returns true as soon as the view or any descendant has a true tracking_enabled tag, is
     * VISIBLE, and has a global visible rect overlapping screenRect. The search is depth-first and
     * stops at the first hit; null arguments give false.
     */
    public static boolean isVisibleInRect(View view, Rect screenRect) {
        if (view == null || screenRect == null) {
            return false;
        }
        Object trackingEnabledTag = view.getTag(R.id.tracking_enabled);
        boolean t = false;
        if (trackingEnabledTag != null && (trackingEnabledTag instanceof Boolean) && ((Boolean) trackingEnabledTag).booleanValue()) {
            t = true;
        }
        if (t) {
            Rect trackingRect = new Rect();
            // A visibility of 0 is View.VISIBLE. The intersect mutates only the local
            // trackingRect, never the caller's screenRect.
            if (view.getVisibility() == 0 && view.getGlobalVisibleRect(trackingRect) && trackingRect.intersect(screenRect)) {
                return true;
            }
        }
        // Children are still searched when this view is tracking-enabled but failed the visibility
        // test.
        if (view instanceof ViewGroup) {
            ViewGroup cp = (ViewGroup) view;
            int childCount = cp.getChildCount();
            boolean b = false;
            for (int i = 0; i < childCount; i++) {
                b = isVisibleInRect(cp.getChildAt(i), screenRect);
                if (b) {
                    break;
                }
            }
            return b;
        }
        return false;
    }

    /**
     * Records every view in the subtree whose impression_enabled tag is true, provided its tracker
     * tag is absent or true. Children are walked whether or not the parent was recorded.
     */
    public final void collectImpressions(View view, HashMap<String, ViewState> collector, Rect parentRect) {
        Object impTrackerTag;
        Rect visibleRect;
        String ratioText;
        String rateText;
        if (view == null || parentRect == null) {
            return;
        }
        Object impressionTag = view.getTag(R.id.impression_enabled);
        boolean t = false;
        if (impressionTag != null && (impressionTag instanceof Boolean) && ((Boolean) impressionTag).booleanValue()) {
            t = true;
        }
        // A missing tracker tag counts as enabled; only an explicit false or a non-Boolean value
        // skips this view.
        if (t && ((impTrackerTag = view.getTag(R.id.jpadtrk_view_tracker_enabled)) == null || ((impTrackerTag instanceof Boolean) && ((Boolean) impTrackerTag).booleanValue()))) {
            visibleRect = new Rect();
            Rect parallelRect = new Rect();
            CountDownLatch countDownLatch = new CountDownLatch(1);
            // After the task runs, visibleRect holds the offset-adjusted bounds and parallelRect
            // holds the visible part clipped to them.
            this.mainHandler.post(new VisibleRectTask(this, view, visibleRect, parallelRect, countDownLatch));
            try {
                // After an interrupt the rects may not be filled yet, so the walk stops here with
                // the interrupt status kept.
                countDownLatch.await();
            } catch (InterruptedException e) {
                TrackerUtils.logError(e);
                Thread.currentThread().interrupt();
                return;
            }
            // The intersect clips parallelRect in place to parentRect. A view with no overlap is
            // not recorded, but its children are still visited below.
            if (parallelRect.intersect(parentRect)) {
                HashMap<String, String> eventExtras = new HashMap<>();
                Object extras = view.getTag(R.id.extras);
                // Extras are copied from the tag map and then filtered down to keys listed in
                // TrackerUtils.trackingKeys.
                if (extras instanceof Map) {
                    eventExtras.putAll((Map) extras);
                    Iterator<String> iterator = eventExtras.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (!TrackerUtils.trackingKeys.contains(key)) {
                            iterator.remove();
                        }
                    }
                }
                // String tags written from here on override any extras entry under the same key;
                // tags of any other type are ignored.
                Object contentId = view.getTag(R.id.content_id);
                if (contentId != null && (contentId instanceof String)) {
                    eventExtras.put("content_id", (String) contentId);
                }
                Object contentIdType = view.getTag(R.id.content_id_type);
                if (contentIdType != null && (contentIdType instanceof String)) {
                    eventExtras.put("id_type", (String) contentIdType);
                }
                Object contentType = view.getTag(R.id.content_type);
                if (contentType != null && (contentType instanceof String)) {
                    eventExtras.put("view_type", (String) contentType);
                }
                Object mtest = view.getTag(R.id.mtest);
                if (mtest != null && (mtest instanceof String)) {
                    eventExtras.put("mtestid", (String) mtest);
                }
                Object contentGroupId = view.getTag(R.id.content_group_id);
                if (contentGroupId != null && (contentGroupId instanceof String)) {
                    eventExtras.put("ss_join_id", (String) contentGroupId);
                }
                Object contentGroupIdType = view.getTag(R.id.content_group_id_type);
                if (contentGroupIdType != null && (contentGroupIdType instanceof String)) {
                    eventExtras.put("ss_join_id_type", (String) contentGroupIdType);
                }
                Object del = view.getTag(R.id.elem_id);
                if (del != null && (del instanceof String)) {
                    eventExtras.put("element_id", (String) del);
                }
                // The key joins seven fields with "-" in a fixed order, leaving missing fields
                // empty. For example, view_type "banner" and content_id "42" alone give
                // "banner-42-----".
                StringBuilder viewIdBuilder = new StringBuilder();
                if (eventExtras.containsKey("view_type")) {
                    viewIdBuilder.append(eventExtras.get("view_type"));
                }
                viewIdBuilder.append("-");
                if (eventExtras.containsKey("content_id")) {
                    viewIdBuilder.append(eventExtras.get("content_id"));
                }
                viewIdBuilder.append("-");
                if (eventExtras.containsKey("id_type")) {
                    viewIdBuilder.append(eventExtras.get("id_type"));
                }
                viewIdBuilder.append("-");
                if (eventExtras.containsKey("mtestid")) {
                    viewIdBuilder.append(eventExtras.get("mtestid"));
                }
                viewIdBuilder.append("-");
                if (eventExtras.containsKey("ss_join_id")) {
                    viewIdBuilder.append(eventExtras.get("ss_join_id"));
                }
                viewIdBuilder.append("-");
                if (eventExtras.containsKey("ss_join_id_type")) {
                    viewIdBuilder.append(eventExtras.get("ss_join_id_type"));
                }
                viewIdBuilder.append("-");
                if (eventExtras.containsKey("element_id")) {
                    viewIdBuilder.append(eventExtras.get("element_id"));
                }
                String viewId = viewIdBuilder.toString();
                // Views that produce the same key share one ViewState, so their measurements merge
                // into a single entry.
                ViewState viewState = collector.containsKey(viewId) ? collector.get(viewId) : new ViewState();
                collector.put(viewId, viewState);
                if (eventExtras.containsKey("view_type")) {
                    // view_type is moved out of the extras and into contentType, and only when it
                    // is non-empty.
                    String viewType = eventExtras.remove("view_type");
                    if (!TextUtils.isEmpty(viewType)) {
                        viewState.contentType = viewType;
                    }
                }
                // Each of the four flags can only be set to true here; a false tag leaves whatever
                // value an earlier pass stored.
                Object noStartTrking = view.getTag(R.id.no_action_start_tracking_enabled);
                if ((noStartTrking instanceof Boolean) && ((Boolean) noStartTrking).booleanValue()) {
                    Object val = view.getTag(R.id.no_action_start_tracking_enabled);
                    viewState.noStartTime = (val instanceof Boolean) && ((Boolean) val).booleanValue();
                }
                Object noEndTracking = view.getTag(R.id.no_action_end_tracking_enabled);
                if ((noEndTracking instanceof Boolean) && ((Boolean) noEndTracking).booleanValue()) {
                    Object val2 = view.getTag(R.id.no_action_end_tracking_enabled);
                    viewState.noEndTime = (val2 instanceof Boolean) && ((Boolean) val2).booleanValue();
                }
                Object noStopTime = view.getTag(R.id.no_stop_time_enabled);
                if ((noStopTime instanceof Boolean) && ((Boolean) noStopTime).booleanValue()) {
                    Object val3 = view.getTag(R.id.no_stop_time_enabled);
                    viewState.viewableTimeMissing = (val3 instanceof Boolean) && ((Boolean) val3).booleanValue();
                }
                Object noViewRate = view.getTag(R.id.no_view_rate_enabled);
                if ((noViewRate instanceof Boolean) && ((Boolean) noViewRate).booleanValue()) {
                    Object val4 = view.getTag(R.id.no_view_rate_enabled);
                    viewState.noViewRate = (val4 instanceof Boolean) && ((Boolean) val4).booleanValue();
                }
                // Merged extras overwrite earlier values for the same keys.
                viewState.extras.putAll(eventExtras);
                viewState.visibleRect = parallelRect;
                viewState.clipRect = visibleRect;
                // The intersect mutates visibleRect, i.e. parallelRect itself, leaving only the
                // part inside the bounds.
                if (viewState.visibleRect.intersect(viewState.clipRect)) {
                    float clipRectArea = (float) viewState.clipRect.width() * viewState.clipRect.height();
                    // Visible area as a truncated percentage of the bounds area. For example,
                    // bounds 300x74 (22200) with a visible part of 300x37 give 50.
                    viewState.viewableRatio = (int) ((float) viewState.visibleRect.width() * viewState.visibleRect.height() / clipRectArea * 100.0f);
                } else {
                    // -1 marks no overlap, and the overlay skips such entries.
                    viewState.viewableRatio = -1;
                }
                // startRate keeps the smallest offset of the visible top from the bounds top seen
                // so far, and endRate the largest bottom offset. A negative stored value is always
                // replaced.
                if (viewState.startRate < 0 || viewState.visibleRect.top - viewState.clipRect.top < viewState.startRate) {
                    viewState.startRate = viewState.visibleRect.top - viewState.clipRect.top;
                }
                if (viewState.endRate < 0 || viewState.endRate < viewState.visibleRect.bottom - viewState.clipRect.top) {
                    viewState.endRate = viewState.visibleRect.bottom - viewState.clipRect.top;
                }
                // The union of visible spans as a percentage of bounds height, capped at 100. For
                // example, start 0, end 37 and height 74 give 50.
                viewState.viewRate = (int) ((viewState.endRate - viewState.startRate) / (float) viewState.clipRect.height() * 100.0f);
                if (viewState.viewRate > 100) {
                    viewState.viewRate = 100;
                }
                viewState.rendered = true;
                // Appends one line per measured view, such as "(TextView) = 50% (50%)". Both
                // figures show "-" when noViewRate is set.
                if (AnalyticsTracker.overlayEnabled && viewState.viewableRatio >= 0) {
                    if (!this.debugLog.equals("")) {
                        this.debugLog += lineSeparator;
                    }
                    String className = view.getClass().toString();
                    Matcher d = this.classNamePattern.matcher(className);
                    String simpleName = className;
                    if (d.find()) {
                        simpleName = d.group(1);
                    }
                    if (viewState.noViewRate) {
                        ratioText = "-";
                    } else {
                        ratioText = Integer.toString(viewState.viewableRatio);
                    }
                    if (viewState.noViewRate) {
                        rateText = "-";
                    } else {
                        rateText = Integer.toString(viewState.viewRate);
                    }
                    this.debugLog += "(" + simpleName + ") = " + ratioText + "% (" + rateText + "%)";
                }
            }
        }
        // Recursion passes the same parentRect down, so every level is clipped against the
        // caller's area.
        if (view instanceof ViewGroup) {
            ViewGroup cp = (ViewGroup) view;
            int childCount = cp.getChildCount();
            for (int i = 0; i < childCount; i++) {
                collectImpressions(cp.getChildAt(i), collector, parentRect);
            }
        }
    }
}
