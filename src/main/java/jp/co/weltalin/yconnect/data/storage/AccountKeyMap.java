/*
 * Keeps string key/value pairs in insertion order and converts them to and from a flat JSON
 * object. The JSON constructor and fromJson load entries, toString writes them back, and
 * getKeyList lists the keys in order.
 */
package jp.co.weltalin.yconnect.data.storage;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountKeyMap extends LinkedHashMap<String,String> {
    // LinkedHashMapによりパラメータの順序を保持する

    public AccountKeyMap() {}

    public AccountKeyMap(String json) {
        this();
        if (TextUtils.isEmpty(json)) {
            return;
        }

        fromJson(json);
    }

    public final ArrayList getKeyList() {
        if (this.size() == 0) {
            // Returns null rather than an empty list when the map has no entries, so callers must
            // check for null.
            return null;
        }

        final ArrayList<String> keys = new ArrayList();
        for(String key : this.keySet()){
            keys.add(key);
        }

        return keys;
    }

    public final void fromJson(String json) {
        // Old entries are dropped first. If parsing fails, the error is ignored and only the
        // entries read before it remain.
        this.clear();
        try {
            final JSONObject obj = new JSONObject(json);
            final Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                final String key = it.next();
                final String value = obj.getString(key);
                this.put(key, value);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public final String toString() {
        if (this.size() == 0) {
            // An empty map gives "" rather than "{}", which the JSON constructor reads back as no
            // entries.
            return "";
        }

        final JSONObject obj = new JSONObject(this);
        return obj.toString();
    }
}
