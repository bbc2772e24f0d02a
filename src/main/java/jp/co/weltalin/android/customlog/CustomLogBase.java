/*
 * A HashMap of log fields that can render itself as JSON. put silently drops an entry whose key
 * CustomLogUtil.isValidKey rejects and returns null, while _put skips that check. Code elsewhere
 * writes its underscore keys such as _ts and __type through _put. toJSONObject recurses into
 * nested parts and EventDataList values, and toJSON returns the string form of that result.
 */
package jp.co.weltalin.android.customlog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Key-value data of one log part. put checks the key, _put stores it as given.
 */
public class CustomLogBase extends HashMap<String, Object> {

    public final Object _put(String key, Object value) {
        return super.put(key, value);
    }

    @Override
    public Object put(String key, Object value) {
        if (!CustomLogUtil.isValidKey(key)) {
            return null;
        }
        return super.put(key, value);
    }

    /**
     * Nested parts and lists become JSON objects and arrays.
     */
    public final JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : entrySet()) {
            Object value = entry.getValue();
            try {
                if (value instanceof CustomLogBase) {
                    json.put(entry.getKey(), ((CustomLogBase) value).toJSONObject());
                } else if (value instanceof EventDataList) {
                    json.put(entry.getKey(), ((EventDataList) value).toJSONArray());
                } else {
                    json.put(entry.getKey(), value);
                }
            } catch (JSONException e) {
                CustomLogUtils.logException("CustomLogBase.toJSONObject", e);
            }
        }
        return json;
    }

    public final String toJSON() {
        return toJSONObject().toString();
    }
}
