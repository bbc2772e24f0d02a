/*
 * Map that starts with default values for ap_to, ap_hist and ap_id.
 */
package app.routing.params;

import java.util.HashMap;

/** 引数の既定値を保持するクラス */
public class DefaultParams extends HashMap<String, String> {
    public DefaultParams() {
        put("ap_to", "");
        put("ap_hist", "0");
        put("ap_id", "");
    }
}
