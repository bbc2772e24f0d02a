/*
 * Route parameters for the store fallback: ap_to is "2" and ap_id is the app identifier.
 */
package app.cachedb;

import app.routing.params.DefaultParams;

@SuppressWarnings("serial")
public final class StoreParams extends DefaultParams {
    public StoreParams(String identifier) {
        put("ap_to", "2");
        put("ap_id", identifier);
    }
}
