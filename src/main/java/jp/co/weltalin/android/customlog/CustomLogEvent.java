/*
 * Holds one log row. set fills every field at once and stamps the row with the current time, and
 * toJSONObject builds the row's JSON. An optional part that is null (asid, pageData, eventData or
 * links) is left out of the JSON rather than written as null.
 */
package jp.co.weltalin.android.customlog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One log row. eventType: 1 event, 2 click, 3 view, 4 end of the queue.
 */
public final class CustomLogEvent {
    public int eventType;
    public long hierarchyId;
    public String asid;
    public CustomLogPageData pageData;
    public EventDataList eventData;
    public LegacyCustomLog links;
    public String timestampSeconds;
    public String timestampMs;

    /**
     * The time of the call is stored and also written into pageData as _ts and _ms.
     */
    public void set(int eventType, long hierarchyId, String asid, CustomLogPageData pageData, EventDataList eventData, LegacyCustomLog links) {
        long now = System.currentTimeMillis();
        this.eventType = eventType;
        this.hierarchyId = hierarchyId;
        this.asid = asid;
        this.pageData = pageData;
        this.eventData = eventData;
        this.links = links;
        // The time is split into whole seconds and the millisecond remainder. For example, now =
        // 1700000000123 gives timestampSeconds "1700000000" and timestampMs "123"; 5 ms gives "5",
        // with no zero padding.
        this.timestampSeconds = String.valueOf(now / 1000);
        this.timestampMs = String.valueOf(now % 1000);
        if (pageData != null) {
            // _put skips put's key check for these underscore keys. The caller's pageData object
            // is changed in place.
            pageData._put("_ts", timestampSeconds);
            pageData._put("_ms", timestampMs);
        }
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", eventType);
            json.put(CustomLogger.KEY_HIERARCHYID, hierarchyId);
            if (asid != null) {
                json.put("_cl_psid", asid);
            }
            if (pageData != null) {
                json.put(CustomLogger.KEY_PAGEDATA, pageData.toJSONObject());
            }
            if (eventData != null) {
                json.put(CustomLogger.KEY_LINKS, eventData.toJSONArray());
            }
            if (links != null) {
                json.put(CustomLogger.KEY_LINKDATA, links.toJSONObject());
            }
        } catch (JSONException e) {
            CustomLogUtils.logException("CustomLogEvent.toJSONObject", e);
        }
        return json;
    }
}
