/*
 * String helpers for the stored cookie list. The list is a JSON array of raw Set-Cookie-style
 * strings, and a cookie is identified by the name before its first '=' plus its Domain and Path
 * attributes. ACookieManager serializes and deserializes the list under COOKIES, parses each entry
 * to remove it, and uses indexOfCookie to merge new cookies. Missing parts are returned as empty
 * strings rather than null.
 */
package acookie;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class CookieUtils {
    /**
     * Each pattern captures at least one character after the attribute name, then stops before the
     * next ';' or '$'. Matching is case-sensitive, so a lowercase "domain=" yields no match and an
     * empty domain.
     */
    public static final Regex DOMAIN_PATTERN = new Regex("Domain=(.[^;$]*)");
    public static final Regex PATH_PATTERN = new Regex("Path=(.[^;$]*)");


    /**
     * Returns the position of the first stored cookie whose parsed name, domain and path all equal
     * the target's, or -1. Missing parts are "" on both sides, so "sid=1; Path=/" matches "sid=2;
     * Path=/" even though neither has a Domain.
     */
    public static int indexOfCookie(ArrayList cookies, String target) {
        Intrinsics.checkNotNullParameter(target, "cookie");
        Map targetMap = parseCookie(target);

        Object targetName = targetMap.get("name");
        String name = "";
        if (targetName == null) {
            targetName = name;
        } else {
            targetName = (String)targetName;
        }

        Object targetDomain = targetMap.get("domain");
        if (targetDomain == null) {
            targetDomain = name;
        } else {
            targetDomain = (String)targetDomain;
        }

        Object targetPath = targetMap.get("path");
        if (targetPath == null) {
            targetPath = name;
        } else {
            targetPath = (String)targetPath;
        }

        Iterator iterator = cookies.iterator();
        int index = 0;

        while (iterator.hasNext()) {
            int currentIndex = index + 1;
            String currentCookie = (String)iterator.next();

            Map currentMap = parseCookie(currentCookie);

            boolean nameMatch = Intrinsics.areEqual(currentMap.get("name"), targetName);
            boolean domainMatch = Intrinsics.areEqual(currentMap.get("domain"), targetDomain);
            boolean pathMatch = Intrinsics.areEqual(currentMap.get("path"), targetPath);

            // index still holds the position of the current element, because currentIndex is only
            // copied back after this check.
            if (nameMatch && domainMatch && pathMatch) {
               return index;
            }

            index = currentIndex;
        }

        return -1; // Not found
    }

    /**
     * A match has two group values, the whole match and the single capture group, so index 1 is
     * the captured text. No match gives null.
     */
    public static String firstGroup(Regex pattern, String literal) {
        Intrinsics.checkNotNullParameter(literal, "input");

        MatchResult matchResult = pattern.find(literal, 0);
        if ((matchResult != null) && (matchResult.getGroupValues().size() == 2)) {
            return matchResult.getGroupValues().get(1);
        }

        return null;
    }

    /**
     * Writes the strings in list order as a JSON array; an empty list gives "[]".
     */
    public static String serializeCookies(ArrayList cookies) {
        String serialized = null;
        JSONArray array = new JSONArray();
        Iterator iterator = cookies.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            String itemVal = (String)item;
            array.put((String) itemVal);
        }
        serialized = array.toString();
        return serialized;
    }

    /**
     * A null or empty input gives an empty list. If the JSON is malformed, anything read so far is
     * discarded and an empty list is returned.
     */
    public static ArrayList deserializeCookies(String serialized) {
        String name = serialized;
        boolean blank = (name == null || name.length() == 0);

        if (blank) {
            return new ArrayList();
        }

        ArrayList cookies = null;
        try {
            cookies = new ArrayList();
            JSONArray array = new JSONArray(serialized);
            int length = array.length();
            for (int i = 0; i < length; i = i + 1) {
                String cookie = array.getString(i);
                Intrinsics.checkNotNullExpressionValue(cookie, "cookie");
                cookies.add(cookie);
            }
        } catch (JSONException ignored) {
            cookies = new ArrayList();
        }
        return cookies;
    }

    /**
     * Always returns all three keys with non-null values. The name is the text before the first
     * '=', untrimmed, or "" when there is no '='. Example: "sid=1; Domain=x; Path=/" maps to name
     * "sid", domain "x", path "/".
     */
    public static Map parseCookie(String literal) {
        Intrinsics.checkNotNullParameter(literal, "cookie");

        int index = StringsKt.indexOf(literal, "=", 0, false);
        String name = "";
        if (index != -1) {
            name = literal.substring(0, index);
            Intrinsics.checkNotNullExpressionValue(name, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        }

        String domainMatch = firstGroup(DOMAIN_PATTERN, literal);
        if (domainMatch == null) {
            domainMatch = "";
        }

        String domain = domainMatch;
        String pathMatch = firstGroup(PATH_PATTERN, literal);
        if (pathMatch == null) {
            pathMatch = "";
        }
        String path = pathMatch;

        return MapsKt.mapOf(new Pair<>("name", name), new Pair<>("domain", domain), new Pair<>("path", path));
    }
}
