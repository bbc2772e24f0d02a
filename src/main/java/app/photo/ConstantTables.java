/*
 * Collects small lookup helpers that turn int codes into delays, network labels, relative API
 * paths, log prefixes and status names, plus a Firebase ComponentFactory whose create gathers the
 * registered LibraryVersionInfo components into a LibraryVersionList backed by one shared
 * LibraryVersionRegistry. The lookups keep no state; the registry is the only shared value.
 * Unknown codes are handled two ways: some methods throw a NullPointerException through throw
 * null, others return the four-letter text "null" rather than a null reference.
 */
package app.photo;

import java.util.Set;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import app.util.EventType;
import app.libversion.LibraryVersionInfo;
import app.libversion.LibraryVersionList;
import app.libversion.LibraryVersionRegistry;

public final class ConstantTables implements ComponentFactory {
    /** When-mapping of the custom-log event types (1 event, 2 click, 3 view, 4 end of the queue). */
    private static final int[] EVENT_TYPE_SWITCH_MAP = {1, 2, 3, 4};

    /**
     * Maps level 1, 2, 3 to 100, 200, 500; any other level throws a NullPointerException.
     */
    public static int getDelayMillis(int level) {
        if (level == 1) {
            return 100;
        }
        if (level == 2) {
            return 200;
        }
        if (level == 3) {
            return 500;
        }
        throw null;
    }

    /**
     * Codes 1 to 3 give display labels; anything else throws a NullPointerException, so callers
     * must pass only those codes.
     */
    public static String getNetworkName(int type) {
        if (type == 1) {
            return "WiFi";
        }
        if (type == 2) {
            return "Cellular";
        }
        if (type == 3) {
            return "No Connection";
        }
        throw null;
    }

    /**
     * Shifts value by origin, scales it, then adds offset: value 5, origin 1, scale 2, offset 3
     * gives (5 - 1) * 2 + 3 = 11.
     */
    public static float scaleValue(float value, float origin, float scale, float offset) {
        return ((value - origin) * scale) + offset;
    }

    /**
     * Joins the parts in order with the ints in decimal: prefix "id", 3, separator "x", 4 gives
     * "id3x4".
     */
    public static String concatParts(String prefix, int first, String separator, int second) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Appends to the caller's builder, which keeps the added text, and returns everything the
     * builder holds, including what it had before the call.
     */
    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Each endpoint number from 1 to 36 has one fixed path starting with a slash, for example 13
     * gives "/search/poststimeline"; other numbers throw a NullPointerException.
     */
    public static String getApiPath(int endpoint) {
        if (endpoint == 1) {
            return "/search/profiles";
        }
        if (endpoint == 2) {
            return "/profile";
        }
        if (endpoint == 3) {
            return "/myprofile";
        }
        if (endpoint == 4) {
            return "/conversation";
        }
        if (endpoint == 5) {
            return "/message";
        }
        if (endpoint == 6) {
            return "/sendable";
        }
        if (endpoint == 7) {
            return "/relation";
        }
        if (endpoint == 8) {
            return "/block";
        }
        if (endpoint == 9) {
            return "/age_veri";
        }
        if (endpoint == 10) {
            return "/abuse_report";
        }
        if (endpoint == 11) {
            return "/upload";
        }
        if (endpoint == 12) {
            return "/posts";
        }
        if (endpoint == 13) {
            return "/search/poststimeline";
        }
        if (endpoint == 14) {
            return "/post_count";
        }
        if (endpoint == 15) {
            return "/tags";
        }
        if (endpoint == 16) {
            return "/used_tags";
        }
        if (endpoint == 17) {
            return "/viewed_tags";
        }
        if (endpoint == 18) {
            return "/search/groups";
        }
        if (endpoint == 19) {
            return "/groups";
        }
        if (endpoint == 20) {
            return "/group_categories";
        }
        if (endpoint == 21) {
            return "/coin";
        }
        if (endpoint == 22) {
            return "/nice/rest";
        }
        if (endpoint == 23) {
            return "/nicable";
        }
        if (endpoint == 24) {
            return "/bestmatch";
        }
        if (endpoint == 25) {
            return "/article";
        }
        if (endpoint == 26) {
            return "/sms_code";
        }
        if (endpoint == 27) {
            return "/sms_phone_no";
        }
        if (endpoint == 28) {
            return "/information";
        }
        if (endpoint == 29) {
            return "/reward";
        }
        if (endpoint == 30) {
            return "/banner";
        }
        if (endpoint == 31) {
            return "/purchase/status";
        }
        if (endpoint == 32) {
            return "/purchase/products";
        }
        if (endpoint == 33) {
            return "/purchase/iab_purchase";
        }
        if (endpoint == 34) {
            return "/notice";
        }
        if (endpoint == 35) {
            return "/migrated";
        }
        if (endpoint == 36) {
            return "/phrequestable";
        }
        throw null;
    }

    /**
     * Type 0 throws a NullPointerException; types 1 to 4 are looked up at index type - 1, so 1
     * gives "ev", 2 "cl", 3 "lv" and 4 "dummy". A type above 4 or below 0 falls outside the
     * four-slot table and throws ArrayIndexOutOfBoundsException.
     */
    public static final String getTypePrefix(int type) {
        int[] switchMap = EVENT_TYPE_SWITCH_MAP;
        if (type == 0) {
            throw null;
        }
        int mapped = switchMap[type - 1];
        if (mapped == 1) {
            return "ev";
        }
        if (mapped == 2) {
            return "cl";
        }
        if (mapped == 3) {
            return "lv";
        }
        if (mapped != 4) {
            return "";
        }
        return "dummy";
    }

    /**
     * Passes 8 to EventType.valuesOf and returns its array as given.
     */
    public static int[] defaultEventTypes() {
        return EventType.valuesOf(8);
    }

    /**
     * Codes 1 to 3 give their names; any other code gives the text "null", not a null reference.
     */
    public static String getErrorName(int code) {
        if (code == 1) {
            return "OK";
        }
        if (code == 2) {
            return "BAD_CONFIG";
        }
        if (code == 3) {
            return "AUTH_ERROR";
        }
        return "null";
    }

    /**
     * Statuses 1 to 5 give their names in order, 5 being REGISTER_ERROR; other values give the
     * text "null".
     */
    public static String getMigrationStatusName(int status) {
        if (status == 1) {
            return "ATTEMPT_MIGRATION";
        }
        if (status == 2) {
            return "NOT_GENERATED";
        }
        if (status == 3) {
            return "UNREGISTERED";
        }
        if (status == 4) {
            return "REGISTERED";
        }
        if (status != 5) {
            return "null";
        }
        return "REGISTER_ERROR";
    }

    /**
     * Returns its argument unchanged for 1 to 4 and throws a NullPointerException for anything
     * else, so it acts as a range check.
     */
    public static int getCode(int value) {
        if (value == 1) {
            return 1;
        }
        if (value == 2) {
            return 2;
        }
        if (value == 3) {
            return 3;
        }
        if (value == 4) {
            return 4;
        }
        throw null;
    }

    @Override
    public Object create(ComponentContainer container) {
        Set set = container.setOf(LibraryVersionInfo.class);
        // Lazily create the shared registry with double-checked locking.
        LibraryVersionRegistry registry = LibraryVersionRegistry.instance;
        if (registry == null) {
            synchronized (LibraryVersionRegistry.class) {
                // Read again under the class lock so that two threads that both saw null do not
                // each build and publish their own registry.
                registry = LibraryVersionRegistry.instance;
                if (registry == null) {
                    registry = new LibraryVersionRegistry();
                    LibraryVersionRegistry.instance = registry;
                }
            }
        }
        // Each call returns a new list, but all of them share the one registry.
        return new LibraryVersionList(set, registry);
    }
}
