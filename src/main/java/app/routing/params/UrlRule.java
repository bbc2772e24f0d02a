/*
 * Describes one URL rule made of identifiers, a web regex with per-query-key patterns, an app
 * regex, and display data such as name, icon, launch, tag and priority. A rule is parsed from a
 * JSONObject, or copied from another rule with a source Uri attached. equals and hashCode cover
 * every field, including sourceUri, so a copy bound to a Uri equals its template only when both
 * Uris match.
 */
package app.routing.params;

import android.net.Uri;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class UrlRule {
    public String mapId;
    public String domain;
    public String identifier;
    public Uri sourceUri = null;
    public String storeUrl;
    public String webRegex;
    public HashMap<String, String> webRegexQuery;
    public String appRegex;
    public String action;
    public String clientId;
    public String iconUrl;
    public String launch;
    public String name;
    public String tag;
    public int priority;

    /**
     * Maps each query key to its pattern. As an inner class, each instance keeps a reference to
     * the UrlRule that created it.
     */
    public final class QueryPatternMap extends HashMap<String, String> {

        public QueryPatternMap(JSONArray array) throws JSONException {

            // A null array, for example when web_regex_query is absent, leaves the map empty
            // rather than failing.
            if (array == null) {
                return;
            }

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);

                // Throws JSONException when an element is not an object or lacks key or pattern.
                // If a key repeats, the later pattern replaces the earlier one.
                put(obj.getString("key"), obj.getString("pattern"));
            }
        }
    }

    public UrlRule() {
    }

    /**
     * Copies every field of target and sets sourceUri to uri, so target's own sourceUri is not
     * carried over. target.webRegexQuery must be non-null, because the HashMap copy constructor
     * throws NullPointerException on null.
     */
    public UrlRule(Uri uri, UrlRule target) {
        sourceUri = uri;

        mapId = target.mapId;
        domain = target.domain;
        identifier = target.identifier;
        storeUrl = target.storeUrl;

        webRegex = target.webRegex;
        // Each rule gets its own map copy, so changing one rule's query patterns leaves the
        // template unchanged.
        webRegexQuery = new HashMap<>(target.webRegexQuery);

        appRegex = target.appRegex;
        action = target.action;
        clientId = target.clientId;

        iconUrl = target.iconUrl;
        launch = target.launch;
        name = target.name;
        tag = target.tag;
        priority = target.priority;
    }

    /**
     * Missing string keys become null and a missing priority becomes 0. A JSONException from a
     * malformed web_regex_query array is rethrown as IllegalArgumentException.
     */
    public UrlRule(JSONObject obj) {

        try {
            // 基本データをパース
            mapId = obj.optString("map_id", null);
            domain = obj.optString("domain", null);
            identifier = obj.optString("identifier", null);
            storeUrl = obj.optString("store_url", null);

            webRegex = obj.optString("web_regex", null);
            // optJSONArray gives null when the key is missing or is not an array, which yields an
            // empty map and never a null field.
            webRegexQuery = new QueryPatternMap(obj.optJSONArray("web_regex_query"));

            appRegex = obj.optString("app_regex", null);
            action = obj.optString("action", null);
            clientId = obj.optString("client_id", null);

            iconUrl = obj.optString("icon_url", null);
            launch = obj.optString("launch", null);
            name = obj.optString("name", null);
            tag = obj.optString("tag", null);
            priority = obj.optInt("priority", 0);

        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }


    /**
     * Compares priority first, then all fourteen object fields. Because sourceUri counts, two
     * copies of one rule made for different Uris are not equal.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UrlRule rule = (UrlRule)o;
        if (priority != rule.priority) return false;
        // A null field matches only a null field in rule; a non-null field
        // needs an equal value.
        if (mapId != null ? !mapId.equals(rule.mapId) : rule.mapId != null) return false;
        if (domain != null ? !domain.equals(rule.domain) : rule.domain != null) return false;
        if (identifier != null ? !identifier.equals(rule.identifier) : rule.identifier != null) return false;
        if (sourceUri != null ? !sourceUri.equals(rule.sourceUri) : rule.sourceUri != null) return false;
        if (storeUrl != null ? !storeUrl.equals(rule.storeUrl) : rule.storeUrl != null) return false;
        if (webRegex != null ? !webRegex.equals(rule.webRegex) : rule.webRegex != null) return false;
        if (webRegexQuery != null ? !webRegexQuery.equals(rule.webRegexQuery) : rule.webRegexQuery != null) return false;
        if (appRegex != null ? !appRegex.equals(rule.appRegex) : rule.appRegex != null) return false;
        if (action != null ? !action.equals(rule.action) : rule.action != null) return false;
        if (clientId != null ? !clientId.equals(rule.clientId) : rule.clientId != null) return false;
        if (iconUrl != null ? !iconUrl.equals(rule.iconUrl) : rule.iconUrl != null) return false;
        if (launch != null ? !launch.equals(rule.launch) : rule.launch != null) return false;
        if (name != null ? !name.equals(rule.name) : rule.name != null) return false;

        return tag != null ? tag.equals(rule.tag) : rule.tag == null;

    }

    /**
     * Folds the same fields as equals into a hash using a multiplier of 31, with null fields
     * contributing 0 and priority added last. Overflow simply wraps. For example, a rule whose
     * object fields are all null and whose priority is 5 hashes to 5, since every earlier step
     * stays 0. The fields are public and mutable, so changing one after the rule is placed in a
     * hash-based collection changes its hash.
     */
    @Override
    public int hashCode() {

        int result = (mapId != null ? mapId.hashCode() : 0);
        result = 31 * result + (domain != null ? domain.hashCode() : 0);
        result = 31 * result + (identifier != null ? identifier.hashCode() : 0);
        result = 31 * result + (sourceUri != null ? sourceUri.hashCode() : 0);
        result = 31 * result + (storeUrl != null ? storeUrl.hashCode() : 0);

        result = 31 * result + (webRegex != null ? webRegex.hashCode() : 0);
        result = 31 * result + (webRegexQuery != null ? webRegexQuery.hashCode() : 0);
        result = 31 * result + (appRegex != null ? appRegex.hashCode() : 0);
        result = 31 * result + (action != null ? action.hashCode() : 0);
        result = 31 * result + (clientId != null ? clientId.hashCode() : 0);

        result = 31 * result + (iconUrl != null ? iconUrl.hashCode() : 0);
        result = 31 * result + (launch != null ? launch.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + priority;

        return result;
    }
}
