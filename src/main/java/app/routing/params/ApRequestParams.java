/*
 * Builds the ap_ request parameter map from the constructor arguments and then merges in the refer
 * map.
 */
package app.routing.params;

import java.util.HashMap;

import app.util.EventType;

public final class ApRequestParams extends RouteParams {

    public static final String apType = String.valueOf(0);

    public ApRequestParams(
        String name, String id, String to, String map, boolean isLoggedIn, String opt,
        HashMap refer)
    {
        put("ap_ver", "2");
        put("ap_type", apType);
        put("ap_dlid", name);
        // Logged-in users map to 2 and others map to 1 before EventType.getCode converts the
        // number.
        put("ap_login", String.valueOf(EventType.getCode(isLoggedIn ? 2 : 1)));
        put("ap_id", id);
        put("ap_code", "");
        put("ap_map", map);
        put("ap_opt", opt);
        put("ap_to", to);
        // This runs last, so any key in refer overrides the matching ap_ value set above.
        putAll(refer);
    }
}
