/*
 * Wraps a JSONObject that is either parsed from a JSON string or built with one array under the
 * given key.
 */
package app.routing.params;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPayload {
    public final JSONObject json;

    public JsonPayload(String data) throws JSONException {
        json = new JSONObject(data);
    }

    public JsonPayload(String key, JSONArray data) throws JSONException {
        json = new JSONObject();
        json.put(key, data);
    }
}
