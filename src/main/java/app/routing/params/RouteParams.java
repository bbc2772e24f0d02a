/*
 * Base string-to-string map for route parameters, which also declares the RouteSource enum.
 */
package app.routing.params;

import java.util.HashMap;

/** パラメータの親クラス */
public class RouteParams extends HashMap<String, String> {
    public enum RouteSource {
        SRC,

        DEST,

        CUSTOM,

        SRC_HIST,

        DEST_HIST
    }
}
