/*
 * Route parameters reported when the app itself is opened: ap_to is "1" and ap_id is the matched
 * rule's identifier.
 */
package app.cachedb;

import app.routing.params.DefaultParams;
import app.routing.params.UrlRule;

@SuppressWarnings("serial")
public final class AppParams extends DefaultParams {
    public AppParams(UrlRule request) {
        put("ap_to", "1");
        put("ap_id", request.identifier);
    }
}
